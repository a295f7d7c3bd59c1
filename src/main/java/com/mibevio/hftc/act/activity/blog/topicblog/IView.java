/*
 * Callbacks the topic presenter uses to drive the page: starting and ending refreshes, redrawing,
 * and opening write or share.
 */
package com.mibevio.hftc.act.activity.blog.topicblog;

import com.mibevio.hftc.act.base.IViewBase;

public interface IView extends IViewBase {

    public void doRefreshing(boolean doScroll);

    public void notifyDataChanged();

    public void onPullDownRefreshComplete();

    public void onPullUpRefreshComplete();

    void gotoWrite();

    void share();
}
