/*
 * Runs the credential check for step one: run calls NetworkUser.UserCheck with the account,
 * password and user type, then passes the ReponseDo to sendMessage to hand it to the Handler given
 * at construction.
 */
package com.mibevio.hftc.act.activity.user.register;

import android.os.Handler;

import com.mibevio.hftc.act.base.RunnableBase;
import com.mibevio.hftc.network.NetworkUser;
import com.mibevio.hftc.network.ReponseDo;

public class CheckRunnable extends RunnableBase {

	String funId;
	String funPass;
	int userType;

	public CheckRunnable(Handler handler, String funId, String funPass,
			int userType) {
		super(handler);
		this.funId = funId;
		this.funPass = funPass;
		this.userType = userType;
	}

	@Override
	public void run() {
		ReponseDo reponseDo = NetworkUser.UserCheck(funId, funPass, userType);
		sendMessage(reponseDo);
	}

}
