/*
 * Contract the square view calls on its presenter; everything, including refreshes and deletions,
 * is addressed by page index.
 */
package com.mibevio.hftc.act.activity.main.square;

import com.mibevio.hftc.act.base.IPresenterBase;
import com.mibevio.hftc.dao.dominother.SquareBean;

import java.util.ArrayList;

public interface IPresenter extends IPresenterBase {
	
	/**点击了消息盒子*/
	void onMsgboxClick();
	
	/**取得某一页的数据*/
	ArrayList<SquareBean> getPageData(int page);

	/**删除某条微博后移除各页中对应的数据*/
	void onBlogDeleteEvent(long id);

	/**刷新界面*/
	void refreshPage(int page,boolean more,boolean forceNet);
	
	/**
	 * In the shown Presenter, only an empty page 0, 1 or 2 starts a load; other page switches do
	 * nothing.
	 */
	void onPageChanged(int page);

}
