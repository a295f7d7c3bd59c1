/*
 * Stores and reads Person rows through a singleton that holds the greenDAO PersonDao from the
 * MibevioApp session. DbBlogMsg calls savePerson here to store the people its messages reference.
 * The batch method writes a whole list of people inside one transaction and logs each nickname as
 * it goes.
 */
package com.mibevio.hftc.dao;

import android.content.Context;
import android.util.Log;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.F;
import com.mibevio.hftc.dao.domin.DaoSession;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.dao.domin.PersonDao;
import com.lidroid.xutils.util.LogUtils;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * 类说明   用户 数据库管理工具 使用单例
 * 
 */
public class DbUser {

	private static final String TAG = DbUser.class.getSimpleName();

	private static DbUser instance;
	private static Context appContext;
	private PersonDao personDao;

	private DaoSession mDaoSession;

	private DbUser() {
	}

	public static DbUser getInstance(Context cont) {

		if (instance == null) {
			instance = new DbUser();
			if (appContext == null) {
				appContext = cont.getApplicationContext();
			}
			instance.mDaoSession = MibevioApp.getDaoSession(cont);
			instance.personDao = instance.mDaoSession.getPersonDao();
		}
		return instance;
	}

	public static DbUser getInstance() {

		return getInstance(F.AppContext);

	}

	/**
	 * Finds the person with a query on the Id column instead of a key load. It returns the first
	 * match, or null when no row matches.
	 */
	public Person loadOneDB(long id) {
		QueryBuilder<Person> q = getQueryBuilder();
		q.where(PersonDao.Properties.Id.eq(id));
		List<Person> l = q.list();
		if (l != null && l.size() > 0) {
			return l.get(0);
		} else {
			return null;
		}

	}

	/**
	 * Logs the requested id at error level, then loads by primary key, which gives null if no row
	 * has that key.
	 */
	public Person loadPerson(long id) {
		LogUtils.e("id=" + id);
		return personDao.load(id);

	}

	public List<Person> loadAllPerson() {
		return personDao.loadAll();
	}

	public List<Person> queryPerson(String where, String... params) {
		return personDao.queryRaw(where, params);
	}

	/**
	 * Replaces any row with the same key and returns the row id.
	 */
	public long savePerson(Person one) {

		return personDao.insertOrReplace(one);

	}

	/**
	 * 批量插入
	 */
	public void savePersonLists(final List<Person> list) {
		if (list == null || list.isEmpty()) {
			return;
		}

		personDao.getSession().runInTx(new Runnable() {
			public void run() {
				for (int i = 0; i <list.size(); i++) {
					try {
						Person p = list.get(i);
						// A failure on one person is printed and skipped, and the transaction
						// still commits everyone else.
						personDao.insertOrReplace(p);
						Log.v(i + "_" + p.getNickName(), "ppppp");
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		});
	}

	public void deleteAllPerson() {
		personDao.deleteAll();
	}

	public void deletePerson(long id) {
		personDao.deleteByKey(id);
	}

	public void deletePerson(Person obj) {
		personDao.delete(obj);
	}

	public QueryBuilder<Person> getQueryBuilder() {
		return personDao.queryBuilder();
	}

}
