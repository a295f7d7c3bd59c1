/*
 * Checks the login input, locks the screen and starts LoginRunnable on a worker thread; the result
 * comes back through the shared LoginHandler.
 */
package com.mibevio.hftc.act.activity.main.entrance;

import com.mibevio.hftc.act.base.PresentertBase;
import com.mibevio.hftc.constants.UmengEvent;
import com.mibevio.hftc.dao.dominother.User;
import com.mibevio.hftc.util.StringUtil;
import com.mibevio.hftc.util.ThreadUtil;

public class Presenter extends PresentertBase<IView> implements IPresenter{




	LoginHandler handler=new LoginHandler(this);


	public Presenter(IView loginView) {
		super(loginView);
	}



	@Override
	public void onResume() {
		String funId = User.loadFunId();
		String password = User.loadPassword();
		// The guest account id is skipped so that its credentials never show in the fields.
		if (!funId.equals("CU002")) {
			getView().fillEditText(funId, password);
		}
	}

	@Override
	public void onLoginClick(String account, String password) {

		if(!StringUtil.isBlank(account)&&!StringUtil.isBlank(password)) {
			getView().startLogin();
			ThreadUtil.execute(new LoginRunnable(handler, account, password));
		}else{
			getView().showToast("童鞋，你账号或密码还空着哟");
		}


	}

	@Override
	public void onGusetLoginClick() {
		UmengEvent.onEvent("login_as_guest_v2");
		// The fields show placeholder text, while the fixed guest account id is what actually gets
		// submitted.
		getView().fillEditText("游客账号", "XXXXXX");
		onLoginClick("CU002", "123456");
	}


}
