/*
 * Handles the result of an unfollow request the same way as following. Every result stops the
 * loading indicator. A success may show a toast, then reloads the person and redraws the view.
 */
package com.mibevio.hftc.act.activity.user.homepage.hanrun;

import android.os.Message;

import com.mibevio.hftc.act.activity.user.homepage.Presenter;
import com.mibevio.hftc.act.base.BaseHandler;
import com.mibevio.hftc.network.ReponseDo;

public class CancelFollowHandler extends BaseHandler<Presenter> {

	public CancelFollowHandler(Presenter p) {
		super(p);
	}

	@Override
	protected void handleCommon(ReponseDo repsonse, Message msg) {
		super.handleCommon(repsonse, msg);
		getPresenter().getView().stopLoading();

	}

	@Override
	protected void handleSucc(ReponseDo repsonse, Message msg) {
		// The default toast shows only when the server tip is empty.
		if (repsonse.getTip().length() == 0) {
			getPresenter().getView().showToast("操作成功");
		}
		getPresenter().reloadPerson();
		getPresenter().getView().updateUI();
	}

	@Override
	protected void handleError(ReponseDo repsonse, Message msg) {

	}

}
