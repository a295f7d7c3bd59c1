/*
 * Sends a follow request (flag 1) for the given person and posts the response to the handler
 * whatever the outcome.
 */
package com.mibevio.hftc.act.activity.user.homepage.hanrun;

import android.os.Handler;

import com.mibevio.hftc.Relation;
import com.mibevio.hftc.act.base.RunnableBase;
import com.mibevio.hftc.dao.DbUser;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.network.NetworkUser;
import com.mibevio.hftc.network.ReponseDo;

public class AddFollowRunnable extends RunnableBase {
	Person person;

	public AddFollowRunnable(Handler h, Person p) {
		super(h);
		this.person = p;
	}

	public void run() {
		ReponseDo res = NetworkUser.UserFollowSend(person.getId(), 1);
		// Only on success is the follow value returned by the server written to the person. The
		// person is then saved and the relation list refreshed.
		if(res.isSucc()){
			//成功后数据库储存
			person.setFollow(res.getDataInt());
			DbUser.getInstance().savePerson(person);
			Relation.updateRelationList();
		}
		sendMessage(res);
	}
}
