/*
 * Callbacks the relation presenter and its handler use to redraw the list and control its spinner.
 */
package com.mibevio.hftc.act.activity.main.newfriend;

import com.mibevio.hftc.act.base.IViewBase;

public interface IView extends IViewBase {
    void relationAdapterNotify();
    void relationRefreshComplete();
    void doRefreshRelation(boolean forceNet);
}
