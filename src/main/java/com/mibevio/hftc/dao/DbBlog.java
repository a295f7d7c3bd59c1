/*
 * Wraps the greenDAO BlogDao in a lazily created singleton for loading, querying, saving and
 * deleting Blog rows. Before saving a blog, its author is written through DbUser and its topic
 * through DbTopic, each only when its id is positive. saveList does this for each item inside one
 * session transaction.
 */
package com.mibevio.hftc.dao;

import android.content.Context;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.F;
import com.mibevio.hftc.dao.domin.Blog;
import com.mibevio.hftc.dao.domin.BlogDao;
import com.mibevio.hftc.dao.domin.DaoSession;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * Database Blog
 */
public class DbBlog {

	private DbBlog() {
	}

	private static final String TAG = DbBlog.class.getSimpleName();

	private static Context appContext;

	private DaoSession mDaoSession;
	private BlogDao blogDao;
	private static DbBlog instance;

	/**
	 * Only the first call builds the instance and binds its DAO session; later calls return that
	 * instance and ignore the context they pass.
	 */
	public static DbBlog getInstance(Context context) {
		if (instance == null) {
			instance = new DbBlog();
			if (appContext == null) {
				// Only the application context is kept, so a short-lived Activity passed in is not
				// held by this static field.
				appContext = context.getApplicationContext();
			}
			instance.mDaoSession = MibevioApp.getDaoSession(context);
			instance.blogDao = instance.mDaoSession.getBlogDao();
		}
		return instance;
	}

	public static DbBlog getInstance() {
		return getInstance(F.AppContext);
	}

	/**
	 * load returns null when no row has this key.
	 */
	public Blog loadOne(long id) {
		return blogDao.load(id);
	}

	public List<Blog> loadAll() {
		return blogDao.loadAll();
	}

	/**
	 * where is raw SQL appended after the generated SELECT, and its ? placeholders are bound from
	 * params in order.
	 */
	public List<Blog> query(String where, String... params) {
		return blogDao.queryRaw(where, params);
	}

	public long saveOne(Blog one) {
		// Related author and topic rows are written only when their ids are greater than zero.
		if (one.getAuthorId() > 0) {
			DbUser.getInstance().savePerson(one.getAuthor());
		}
        if (one.getTopicId() > 0) {
            DbTopic.getInstance().saveOne(one.getTopic());
        }
		// insertOrReplace returns the row id of the saved blog.
		return blogDao.insertOrReplace(one);
	}

	public void saveList(final List<Blog> list) {
		// Null or empty lists return before any transaction is opened.
		if (list == null || list.isEmpty()) {
			return;
		}
		blogDao.getSession().runInTx(new Runnable() {
			@Override
			public void run() {

				for (int i = 0; i < list.size(); i++) {
					// Each item has its own try, so a blog that throws is printed and skipped
					// while the rest of the list is still saved in the same transaction.
					try {
						Blog one = list.get(i);

						if (one.getAuthorId() > 0) {
							DbUser.getInstance().savePerson(one.getAuthor());
						}
                        if (one.getTopicId() > 0) {
                            DbTopic.getInstance().saveOne(one.getTopic());
                        }
						blogDao.insertOrReplace(one);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		});

	}

	public void deleteAll() {
		blogDao.deleteAll();
	}

	public void delete(long id) {
		blogDao.deleteByKey(id);
	}

	public void delete(Blog obj) {
		blogDao.delete(obj);
	}

	public QueryBuilder<Blog> getQueryBuilder() {
		return blogDao.queryBuilder();
	}

}
