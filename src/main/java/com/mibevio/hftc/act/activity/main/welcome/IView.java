/*
 * Callbacks the welcome presenter and route handler use to draw the start screen and navigate.
 */
package com.mibevio.hftc.act.activity.main.welcome;

import com.mibevio.hftc.act.base.IViewBase;

public interface IView extends IViewBase{
    void showStartScreen(String url);
    void showSkipButton(boolean b);
    void gotoEntrance();
    void gotoMain();
    void gotoGuide();
    void showUpdate();

}
