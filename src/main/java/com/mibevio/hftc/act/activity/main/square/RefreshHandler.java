/*
 * Turns the page-tagged messages from RefreshRunnable into view calls on the handler's thread: an
 * update message redraws that page, and the two finish codes close the pull-down or pull-up
 * spinner.
 */
package com.mibevio.hftc.act.activity.main.square;

import android.os.Message;
import android.util.Log;

import com.mibevio.hftc.act.base.BaseHandler;
import com.mibevio.hftc.network.ReponseDo;

/**
 * 显示数据的handler
 */
public class RefreshHandler extends BaseHandler<Presenter> {

	public RefreshHandler(Presenter presenter) {
		super(presenter);
	}

	@Override
	protected void handleCommon(ReponseDo repsonse, Message msg) {
		super.handleCommon(repsonse, msg);
		// The page index comes from the Bundle key set in RefreshRunnable.sendMessage; a missing
		// key reads as 0.
		int page = msg.getData().getInt("page");
		Log.v("handleCommon_page=="+page, "TTTTT");
		switch (msg.what) {
		case RefreshRunnable.MSG_UPDATE:
			getPresenter().getView().notifyDataChanged(page);
			break;
		case RefreshRunnable.MSG_DOWN_FINISH:
			getPresenter().getView().onPullDownRefreshComplete(page);
			break;
		case RefreshRunnable.MSG_UP_FINISH:
			getPresenter().getView().onPullUpRefreshComplete(page);
			break;

		default:
			break;
		}
	}

	@Override
	protected void handleSucc(ReponseDo repsonse, Message msg) {
		
	}

	@Override
	protected void handleError(ReponseDo repsonse, Message msg) {

	}

}
