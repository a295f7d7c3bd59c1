/*
 * Submits the completed registration for step three. run passes every stored field to
 * NetworkUser.UserRegisterWithMoreInfo, logs the response as JSON at verbose level, then passes it
 * to sendMessage for the Handler given at construction.
 */
package com.mibevio.hftc.act.activity.user.register;

import android.os.Handler;
import android.util.Log;

import com.mibevio.hftc.act.base.RunnableBase;
import com.mibevio.hftc.network.NetworkUser;
import com.mibevio.hftc.network.ReponseDo;

public class EnterDepartAndNickRunnable extends RunnableBase {

	/**
	 * Set once in the constructor and passed to the network call unchanged.
	 */
	String funId, usrName, usrNick, depId, majId, enrDate, usrPasswd, sex, sid;
	int userType;

	public EnterDepartAndNickRunnable(Handler handler, String funId,
			String usrName, String usrNick, String depId, String majId,
			String enrDate, String usrPasswd, String sex, String sid,
			int userType) {
		super(handler);
		this.funId = funId;
		this.usrName = usrName;
		this.usrNick = usrNick;
		this.depId = depId;
		this.majId = majId;
		this.enrDate = enrDate;
		this.sex = sex;
		this.usrPasswd = usrPasswd;
		this.sid = sid;
		this.userType = userType;
	}

	@Override
	public void run() {
		ReponseDo reponseDo = NetworkUser.UserRegisterWithMoreInfo(funId,
				usrName, usrNick, depId, majId, enrDate, usrPasswd, sex, sid,
				userType);
		Log.v("rilegoule",reponseDo.toJsonString());
		sendMessage(reponseDo);
	}
}
