/*
 * Callbacks the message presenter uses to redraw its screen and to end the pull-down or pull-up
 * indicator.
 */
package com.mibevio.hftc.act.activity.blog.msg;

import com.mibevio.hftc.act.base.IViewBase;

public interface IView extends IViewBase {

    public void notifyDataChanged();

    public void onPullDownRefreshComplete();

    public void onPullUpRefreshComplete();
}
