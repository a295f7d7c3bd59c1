/*
 * Asks the server to delete the friend with the person's id and posts the response back whether or
 * not it succeeded.
 */
package com.mibevio.hftc.act.activity.user.homepage.hanrun;

import android.os.Handler;

import com.mibevio.hftc.Relation;
import com.mibevio.hftc.act.base.RunnableBase;
import com.mibevio.hftc.dao.DbUser;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.network.NetworkUser;
import com.mibevio.hftc.network.ReponseDo;

public class DeleteFriendRunnable extends RunnableBase {

	Person person;

	public DeleteFriendRunnable(Handler h, Person p) {
		super(h);
		this.person = p;
	}

	@Override
	public void run() {
		ReponseDo res = NetworkUser.UserFriendDelete(person.getId());
		// On success the friend state is taken from the response's integer rather than set
		// locally. The person is then saved and the relation list refreshed.
		if(res.isSucc()){
			//成功后数据库储存
			person.setFriendState(res.getDataInt());
			DbUser.getInstance().savePerson(person);
			Relation.updateRelationList();
		}
		sendMessage(res);
	}

}
