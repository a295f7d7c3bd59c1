/*
 * Handles the result of a follow request for the homepage presenter. Every result stops the
 * loading indicator. A success shows a toast when the server tip is empty, then reloads the person
 * and redraws the view.
 */
package com.mibevio.hftc.act.activity.user.homepage.hanrun;

import android.os.Message;

import com.mibevio.hftc.act.activity.user.homepage.Presenter;
import com.mibevio.hftc.act.base.BaseHandler;
import com.mibevio.hftc.network.ReponseDo;
import com.lidroid.xutils.util.LogUtils;

public class AddFollowHandler extends BaseHandler<Presenter> {

	public AddFollowHandler(Presenter p) {
		super(p);
	}

	@Override
	protected void handleCommon(ReponseDo repsonse, Message msg) {
		super.handleCommon(repsonse, msg);
		getPresenter().getView().stopLoading();
	}

	@Override
	protected void handleSucc(ReponseDo repsonse, Message msg) {
		// The generic success toast appears only when the server sent no tip text of its own.
		if (repsonse.getTip().length() == 0) {
			getPresenter().getView().showToast("操作成功");
		}

		//更新个人信息
		getPresenter().reloadPerson();
		LogUtils.e("getPresenter().getPerson().getFollow()="+getPresenter().getPerson().getFollow());
		// Runs after reloadPerson so the view draws the follow state that was just reloaded.
		getPresenter().getView().updateUI();

	}

	@Override
	protected void handleError(ReponseDo repsonse, Message msg) {

	}

}
