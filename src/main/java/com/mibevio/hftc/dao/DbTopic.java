/*
 * Manages stored topics through a singleton bound to the greenDAO TopicDao from the MibevioApp
 * session. Besides the usual load, save, delete and raw-query calls, it can look up a topic by its
 * text. When no such topic is stored, it returns a fresh unsaved Topic that the caller can persist
 * with saveOne.
 */
package com.mibevio.hftc.dao;

import android.content.Context;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.F;
import com.mibevio.hftc.dao.domin.DaoSession;
import com.mibevio.hftc.dao.domin.Topic;
import com.mibevio.hftc.dao.domin.TopicDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * 类说明   话题 数据库管理工具 使用单例
 * 
 */
public class DbTopic {

	private static final String TAG = DbTopic.class.getSimpleName();

	private static DbTopic instance;
	private static Context appContext;
	private TopicDao topicDao;

	private DaoSession mDaoSession;

	private DbTopic() {
	}

	public static DbTopic getInstance(Context cont) {

		if (instance == null) {
			instance = new DbTopic();
			if (appContext == null) {
				appContext = cont.getApplicationContext();
			}
			instance.mDaoSession = MibevioApp.getDaoSession(cont);
			instance.topicDao = instance.mDaoSession.getTopicDao();
		}
		return instance;
	}

	public static DbTopic getInstance() {

		return getInstance(F.AppContext);

	}

	public Topic loadOne(long id) {
		return topicDao.load(id);
	}

	/**
	 * Returns the first row whose Topic column equals the text and ignores any further matches.
	 * With no match, the new Topic exists only in memory until it is saved, so this method never
	 * returns null.
	 */
	public Topic loadOne(String topic) {
		QueryBuilder<Topic> qb = getQueryBuilder();
		qb.where(TopicDao.Properties.Topic.eq(topic));
		List<Topic> l = qb.list();

		if (l != null && l.size() > 0) {
			return l.get(0);
		} else {
			return new Topic(topic);
		}
	}

	public List<Topic> loadAll() {
		return topicDao.loadAll();
	}

	public List<Topic> query(String where, String... params) {
		return topicDao.queryRaw(where, params);
	}

	public long saveOne(Topic one) {

		return topicDao.insertOrReplace(one);

	}

	/**
	 * 批量插入
	 */
	public void saveList(final List<Topic> list) {
		if (list == null || list.isEmpty()) {
			return;
		}

		// Exceptions for each element are caught inside the transaction, so one bad topic does not
		// stop the others from being written.
		topicDao.getSession().runInTx(new Runnable() {
			public void run() {
				for (int i = 0; i <list.size(); i++) {
					try {
						topicDao.insertOrReplace(list.get(i));
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		});
	}

	public void deleteAll() {
		topicDao.deleteAll();
	}

	public void delete(long id) {
		topicDao.deleteByKey(id);
	}

	public void delete(Topic obj) {
		topicDao.delete(obj);
	}

	public QueryBuilder<Topic> getQueryBuilder() {
		return topicDao.queryBuilder();
	}

}
