/*
 * Maps RefreshBlogRunnable's message codes to view calls. MSG_UPDATE redraws the list, and the two
 * finish codes end the pull-down or pull-up refresh.
 */
package com.mibevio.hftc.act.activity.user.homepage.hanrun;

import android.os.Message;

import com.mibevio.hftc.act.activity.user.homepage.Presenter;
import com.mibevio.hftc.act.base.BaseHandler;
import com.mibevio.hftc.network.ReponseDo;

public class RefreshBlogHandler extends BaseHandler<Presenter> {

	public RefreshBlogHandler(Presenter p) {
		super(p);
	}

	@Override
	protected void handleCommon(ReponseDo repsonse, Message msg) {
		super.handleCommon(repsonse, msg);
		// Any other code falls through the switch with no view call.
		switch (msg.what) {
		case RefreshBlogRunnable.MSG_UPDATE:
			getPresenter().getView().notifyDataChanged();
			break;
		case RefreshBlogRunnable.MSG_DOWN_FINISH:
			getPresenter().getView().onPullDownRefreshComplete();
			break;
		case RefreshBlogRunnable.MSG_UP_FINISH:
			getPresenter().getView().onPullUpRefreshComplete();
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
