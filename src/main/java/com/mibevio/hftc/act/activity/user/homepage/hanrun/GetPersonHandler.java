/*
 * Ends the pull-down refresh for every person-fetch result. On success it also reloads the
 * presenter's person and redraws the view.
 */
package com.mibevio.hftc.act.activity.user.homepage.hanrun;

import android.os.Message;

import com.mibevio.hftc.act.activity.user.homepage.Presenter;
import com.mibevio.hftc.act.base.BaseHandler;
import com.mibevio.hftc.network.ReponseDo;

public class GetPersonHandler extends BaseHandler<Presenter> {

	public GetPersonHandler(Presenter p) {
		super(p);
	}

	@Override
	protected void handleCommon(ReponseDo repsonse, Message msg) {
		super.handleCommon(repsonse, msg);
		getPresenter().getView().onPullDownRefreshComplete();
	}

	@Override
	protected void handleSucc(ReponseDo repsonse, Message msg) {
		// 成功,更新信息
		getPresenter().reloadPerson();
		// Runs after reloadPerson so the view shows the reloaded data.
		getPresenter().getView().updateUI();
	}

	@Override
	protected void handleError(ReponseDo repsonse, Message msg) {

	}

}
