/*
 * Changes the user's head picture. It uploads the local file and passes the returned string to the
 * head update call. On that call's success it stores the returned value as the self record's head
 * URL and saves it.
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

public class ChangeHeadRunnable extends RunnableBase {
	Person person;
	String picPath;//本地路径
	public static final int MSG_UPLOAD = 1;
	public static final int MSG_UPDATE = 2;

	public ChangeHeadRunnable(Handler h, Person p, String path) {
		super(h);
		this.person = p;
		this.picPath = path;
	}

	@Override
	public void run() {
		ReponseDo res = NetworkPhp.UserHeadUpload(picPath);
		// Only a successful upload reaches the update call. MSG_UPLOAD reports an upload failure,
		// and MSG_UPDATE carries the update response either way.
		if (res.isSucc()) {
			res = NetworkUser.UserUpdateHeadPic(res.getDataString());
			if (res.isSucc()) {
				User.getSelf().setHeadUrl(res.getDataString());
				DbUser.getInstance().savePerson(User.getSelf());
			}
			sendMessage(MSG_UPDATE, res);
		} else {
			sendMessage(MSG_UPLOAD, res);
		}
	}
}
