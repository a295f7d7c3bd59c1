/*
 * Sends a remark name for the person and posts the response back in every case.
 */
package com.mibevio.hftc.act.activity.user.homepage.hanrun;

import android.os.Handler;

import com.mibevio.hftc.act.base.RunnableBase;
import com.mibevio.hftc.dao.DbUser;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.network.NetworkUser;
import com.mibevio.hftc.network.ReponseDo;

public class RemarkRunnable extends RunnableBase {

	Person person;
	String remark;

	public RemarkRunnable(Handler h, Person p, String r) {
		super(h);
		this.person = p;
		this.remark = r;
	}

	public void run() {
		ReponseDo res = NetworkUser.UserRemarkSend(person.getId(), remark);
		// On success the remark that was sent, not a value from the response, is stored on the
		// person and saved. The relation list is not refreshed here.
		if(res.isSucc()){
			//成功后数据库储存
			person.setRemarkName(remark);
			DbUser.getInstance().savePerson(person);
		}
		sendMessage(res);
	}

}
