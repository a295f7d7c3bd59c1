/*
 * Handles the result of a friend deletion. Every result stops the loading indicator. A success
 * shows a deletion toast when the tip is empty, then reloads the person and redraws the view.
 */
package com.mibevio.hftc.act.activity.user.homepage.hanrun;

import android.os.Message;

import com.mibevio.hftc.act.activity.user.homepage.Presenter;
import com.mibevio.hftc.act.base.BaseHandler;
import com.mibevio.hftc.network.ReponseDo;

public class DeleteFriendHandler extends BaseHandler<Presenter> {

	public DeleteFriendHandler(Presenter p) {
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
			getPresenter().getView().showToast("删除好友成功！");
		}
		// The reload comes before updateUI so the view draws the new friend state.
		getPresenter().reloadPerson();
		getPresenter().getView().updateUI();
	}

	@Override
	protected void handleError(ReponseDo repsonse, Message msg) {

	}

}
