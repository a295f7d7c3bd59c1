/*
 * Fetches the complete profile for the person's id, saves the parsed copy and always posts the
 * response.
 */
package com.mibevio.hftc.act.activity.user.homepage.hanrun;

import android.os.Handler;

import com.mibevio.hftc.act.base.RunnableBase;
import com.mibevio.hftc.dao.DbUser;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.network.NetworkUser;
import com.mibevio.hftc.network.ReponseDo;
import com.mibevio.hftc.util.JsonUtil;

public class GetPersonRunnable extends RunnableBase {
	Person person;

	public GetPersonRunnable(Handler h, Person p) {
		super(h);
		this.person = p;
	}

	public void run() {
		ReponseDo res = NetworkUser.UserCompleteInfoGet(this.person.getId());
		if (res.isSucc()) {
			// The parsed object is a new local Person that shadows the field. The field only
			// supplies the id and keeps its old values.
			Person person = JsonUtil.Json2T(res.getDataString(), Person.class, new Person());
			DbUser.getInstance().savePerson(person);
		}
		sendMessage(res);
	}
}
