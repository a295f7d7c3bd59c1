/*
 * Handles the result of setting a friend remark. Every result stops the loading indicator. A
 * success shows a toast when the tip is empty, then reloads the person and redraws the view.
 */
package com.mibevio.hftc.act.activity.user.homepage.hanrun;

import android.os.Message;

import com.mibevio.hftc.act.activity.user.homepage.Presenter;
import com.mibevio.hftc.act.base.BaseHandler;
import com.mibevio.hftc.network.ReponseDo;

public class RemarkHandler extends BaseHandler<Presenter> {

	public RemarkHandler(Presenter p) {
		super(p);
	}

	@Override
	protected void handleCommon(ReponseDo repsonse, Message msg) {
		super.handleCommon(repsonse, msg);
		getPresenter().getView().stopLoading();

	}

	@Override
	protected void handleSucc(ReponseDo repsonse, Message msg) {
		if (repsonse.getTip().length() == 0) {
			getPresenter().getView().showToast("备注好友成功！");
		}
		// The person is reloaded before the redraw so the new remark appears.
		getPresenter().reloadPerson();
		getPresenter().getView().updateUI();
	}

	@Override
	protected void handleError(ReponseDo repsonse, Message msg) {

	}

}
