/*
 * Operations the welcome view calls on its presenter: resume handling and routing.
 */
package com.mibevio.hftc.act.activity.main.welcome;

import com.mibevio.hftc.act.base.IPresenterBase;

public interface IPresenter extends IPresenterBase{
    void onResume();
    void runRouteRunnable();
}
