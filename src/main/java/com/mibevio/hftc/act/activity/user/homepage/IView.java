/*
 * View contract for the person page: list loading toggles, pull-refresh completion, retry dialogs
 * and redraw requests.
 */
package com.mibevio.hftc.act.activity.user.homepage;

import com.mibevio.hftc.act.base.IViewBase;

public interface IView extends IViewBase {

	void setListviewPullLoadEnabled(boolean b);

	void notifyDataChanged();

	void onPullDownRefreshComplete();

	void onPullUpRefreshComplete();

	void retryDialog(String msg, int headOrBack);

	void updateUI();

	void doRefreshing();

}
