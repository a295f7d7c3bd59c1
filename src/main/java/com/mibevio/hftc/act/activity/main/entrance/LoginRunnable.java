/*
 * Runs off the main thread to log in, save the returned account, tab settings and credentials, and
 * then fetch the full profile and store it in the user database. It sends one response to its
 * handler: the login response when login fails, otherwise the profile response.
 */
package com.mibevio.hftc.act.activity.main.entrance;

import android.os.Handler;

import com.mibevio.hftc.UserConfig;
import com.mibevio.hftc.act.base.RunnableBase;
import com.mibevio.hftc.dao.DbUser;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.dao.dominother.User;
import com.mibevio.hftc.network.NetworkUser;
import com.mibevio.hftc.network.ReponseDo;
import com.mibevio.hftc.util.JsonUtil;

import org.rentario.mjson.MJSONObject;

public class LoginRunnable extends RunnableBase {

	private String funId;
	private String password;

	private ReponseDo loginDo;
	private ReponseDo infoDo;

	public LoginRunnable(Handler handler, String funId, String password) {
		super(handler);
		this.funId = funId;
		this.password = password;
	}

	@Override
	public void run() {

		loginDo = NetworkUser.UserLogin(funId, password);


		if (loginDo.isSucc()) {
			MJSONObject jsonObject=loginDo.getDataJobj();

			User.saveAccount( jsonObject.getString("account"));
			User.saveLoginInfo(funId, password);
			UserConfig.saveTabConfig( jsonObject.getString("tab"));


			// Reached only after a successful login; the profile request uses the uid loaded from
			// storage after the saves above.
			infoDo = NetworkUser.UserCompleteInfoGet(User.loadUid());


			if (infoDo.isSucc()) {
				Person p = JsonUtil.Json2T(infoDo.getDataString(), Person.class, new Person());
				DbUser.getInstance().savePerson(p);
				User.updateSelf();
			}
		}
		// infoDo stays null only when login failed, so after a good login the profile response
		// decides the outcome, even when that fetch fails.
		if (infoDo == null) {
			sendMessage(loginDo);
		} else {
			sendMessage(infoDo);
		}

	}

}
