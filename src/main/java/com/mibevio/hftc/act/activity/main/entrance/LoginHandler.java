/*
 * Turns the login result posted by LoginRunnable into screen changes through the Presenter's view.
 * After the base class's common handling the form is unlocked, and success opens the main screen.
 */
package com.mibevio.hftc.act.activity.main.entrance;

import android.os.Message;

import com.mibevio.hftc.act.base.BaseHandler;
import com.mibevio.hftc.network.ReponseDo;

public class LoginHandler extends BaseHandler<Presenter> {

	public LoginHandler(Presenter presenter) {
		super(presenter);
	}

	@Override
	protected void handleCommon(ReponseDo repsonse, Message msg) {
		super.handleCommon(repsonse, msg);
		getPresenter().getView().endLogin();
	}

	@Override
	protected void handleSucc(ReponseDo repsonse, Message msg) {

		getPresenter().getView().gotoMain();
	}

	@Override
	protected void handleError(ReponseDo repsonse, Message msg) {

	}

}
