/*
 * Callbacks the presenter and refresh handler use to drive the square screen, each addressed by
 * page index, plus navigation and an unread count.
 */
package com.mibevio.hftc.act.activity.main.square;

import com.mibevio.hftc.act.base.IViewBase;

public interface IView extends IViewBase {
	
	/**跳转到消息盒子频道*/
	void gotoMsgbox();
	
	/**通知替换数据*/
	void notifyDataChanged(int page);
	
	/**通知该页已经没有更旧的数据了*/
	void hasNoMoreData(int page);
	
	/**刷新该父页面*/
	void doRefreshing(int page);
	
	/**通知刷新完毕*/
	void onPullUpRefreshComplete(int page);
	/**通知刷新完毕*/
	void onPullDownRefreshComplete(int page);
	
	/**更新未读通知数量*/
	void updateUnreadBlogMsgCount(int count);
	
}
