/*
 * Changes the user's background picture in two calls: the local file is uploaded, then the string
 * returned by the upload is sent as the new background. Each failure point posts a distinct code
 * so the handler can tell them apart.
 */
package com.mibevio.hftc.act.activity.user.homepage.hanrun;

import android.os.Handler;

import com.mibevio.hftc.act.base.RunnableBase;
import com.mibevio.hftc.dao.DbUser;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.dao.dominother.User;
import com.mibevio.hftc.network.NetworkPhp;
import com.mibevio.hftc.network.NetworkUser;
import com.mibevio.hftc.network.ReponseDo;

public class ChangeBackRunnable extends RunnableBase {
	Person person;
	String picPath;//本地路径
	/**
	 * Posted when the upload itself fails. MSG_UPDATE is posted once the upload has succeeded,
	 * whether or not the second call succeeds.
	 */
	public static final int MSG_UPLOAD = 1;
	public static final int MSG_UPDATE = 2;

	public ChangeBackRunnable(Handler h, Person p, String path) {
		super(h);
		this.person = p;
		this.picPath = path;
	}

	public void run() {
		ReponseDo res = NetworkPhp.UserUploadBackgroundPic(picPath);
		if (res.isSucc()) {
			res = NetworkUser.UserUpdateBackgroundPic(res.getDataString());
			if (res.isSucc()) {
				// The stored self record, not the person field, receives the value returned by the
				// update call and is saved.
				User.getSelf().setBackground(res.getDataString());
				DbUser.getInstance().savePerson(User.getSelf());
			}
			sendMessage(MSG_UPDATE, res);
		} else {
			sendMessage(MSG_UPLOAD, res);
		}
	}
}
