/*
 * Keeps one process-wide wrapper around the greenDAO BlogMessageDao, taken from the session
 * MibevioApp provides on the first getInstance call, and passes load, query, save and delete calls
 * to it. Saving a message first stores the person and blog entries it links to, through the DbUser
 * and DbBlog singletons. Batch saves run the same steps for every element inside one session
 * transaction.
 */
package com.mibevio.hftc.dao;

import android.content.Context;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.F;
import com.mibevio.hftc.dao.domin.BlogMessage;
import com.mibevio.hftc.dao.domin.BlogMessageDao;
import com.mibevio.hftc.dao.domin.DaoSession;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * 类说明   微博的评论 消息 @数据库管理工具 使用单例
 * 
 */
public class DbBlogMsg {

	private static final String TAG = DbBlogMsg.class.getSimpleName();

	private static DbBlogMsg instance;
	private static Context appContext;
	private BlogMessageDao blogMsgDao;

	private DaoSession mDaoSession;

	private DbBlogMsg() {
	}

	/**
	 * Only the first call builds the instance, and cont must be non-null then because its
	 * application context is read. Later calls ignore cont and return the same object.
	 */
	public static DbBlogMsg getInstance(Context cont) {

		if (instance == null) {
			instance = new DbBlogMsg();
			if (appContext == null) {
				appContext = cont.getApplicationContext();
			}
			instance.mDaoSession = MibevioApp.getDaoSession(cont);
			instance.blogMsgDao = instance.mDaoSession.getBlogMessageDao();
		}
		return instance;
	}

	public static DbBlogMsg getInstance() {

		return getInstance(F.AppContext);

	}

	public BlogMessage loadOne(long id) {
		return blogMsgDao.load(id);

	}

	public List<BlogMessage> loadAll() {
		return blogMsgDao.loadAll();
	}

	/**
	 * 最新10条
	 */
	public List<BlogMessage> loadNewest10(int tid) {
		// Sorts by Time from newest to oldest and caps the result at 10 rows. The result is the
		// ten messages with the greatest Time values, or fewer if the table holds fewer.
		QueryBuilder<BlogMessage> qb = getQueryBuilder();
		qb.orderDesc(BlogMessageDao.Properties.Time).limit(10);
		return qb.list();
	}

	public List<BlogMessage> query(String where, String... params) {
		return blogMsgDao.queryRaw(where, params);
	}

	public long saveOne(BlogMessage one) {
		// A linked row is written only when its id is positive. An id of zero or below skips that
		// save.
		if (one.getMsgPersonId() > 0) {
			DbUser.getInstance().savePerson(one.getMsgPerson());
		}
		if (one.getNewMBlogId() > 0) {
			DbBlog.getInstance().saveOne(one.getNewMBlog());
		}
		if (one.getRootMBlogId() > 0) {
			DbBlog.getInstance().saveOne(one.getRootMblog());
		}
		return blogMsgDao.insertOrReplace(one);

	}

	/**
	 * 批量插入
	 */
	public void saveList(final List<BlogMessage> list) {
		if (list == null || list.isEmpty()) {
			return;
		}

		blogMsgDao.getSession().runInTx(new Runnable() {
			public void run() {
				for (int i = 0; i <list.size(); i++) {
					try {

						BlogMessage one = list.get(i);
						if (one.getMsgPersonId() > 0) {
							DbUser.getInstance()
									.savePerson(one.getMsgPerson());
						}
						if (one.getNewMBlogId() > 0) {
							DbBlog.getInstance().saveOne(one.getNewMBlog());
						}
						if (one.getRootMBlogId() > 0) {
							DbBlog.getInstance().saveOne(one.getRootMblog());
						}

						blogMsgDao.insertOrReplace(list.get(i));
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		});
	}

	public void deleteAll() {
		blogMsgDao.deleteAll();
	}

	public void delete(long id) {
		blogMsgDao.deleteByKey(id);
	}

	public void delete(BlogMessage obj) {
		blogMsgDao.delete(obj);
	}

	public QueryBuilder<BlogMessage> getQueryBuilder() {
		return blogMsgDao.queryBuilder();
	}

}
