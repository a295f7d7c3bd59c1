/*
 * Turns the refresh task's messages into view calls on the handler's thread. MSG_UPDATE redraws
 * the view from the presenter's current list, and MSG_FINISH stops the refresh indicator. Other
 * codes are ignored, and the success and error hooks do nothing.
 */
package com.mibevio.hftc.act.activity.assist.update;

import android.os.Message;

import com.mibevio.hftc.act.base.BaseHandler;
import com.mibevio.hftc.network.ReponseDo;

public class RefreshHandler extends BaseHandler<Presenter> {
	
	
	public RefreshHandler(Presenter presenter) {
		super(presenter);
	}
	@Override
	protected void handleCommon(ReponseDo repsonse, Message msg) {
		super.handleCommon(repsonse, msg);
		int what=msg.what;
		switch (what) {
		case RefreshRunnable.MSG_UPDATE:
			getPresenter().getView().updateUI(getPresenter().getVersionList());
			break;
		case RefreshRunnable.MSG_FINISH:
			getPresenter().getView().endRefresh();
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
