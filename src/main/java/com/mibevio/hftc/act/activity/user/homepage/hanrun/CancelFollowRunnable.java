/*
 * Sends an unfollow request (flag 0, where following uses 1) for the given person and always posts
 * the response back.
 */
package com.mibevio.hftc.act.activity.user.homepage.hanrun;

import android.os.Handler;

import com.mibevio.hftc.Relation;
import com.mibevio.hftc.act.base.RunnableBase;
import com.mibevio.hftc.dao.DbUser;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.network.NetworkUser;
import com.mibevio.hftc.network.ReponseDo;

public class CancelFollowRunnable extends RunnableBase {
	Person person;

	public CancelFollowRunnable(Handler h, Person p) {
		super(h);
		this.person = p;
	}

	public void run() {
		ReponseDo res = NetworkUser.UserFollowSend(person.getId(), 0);
		// On success the server's follow value replaces the local one before the person is saved
		// and the relation list refreshed.
		if(res.isSucc()){
			//成功后数据库储存
		    person.setFollow(res.getDataInt());
			DbUser.getInstance().savePerson(person);
			Relation.updateRelationList();
		}
		sendMessage(res);
	}
}
