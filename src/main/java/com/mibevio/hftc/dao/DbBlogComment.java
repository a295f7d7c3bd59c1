/*
 * Wraps the greenDAO BlogCommentDao in a lazily created singleton, like DbBlog. It adds a query
 * that returns every comment of one root post, ordered by floor. Saving first writes the comment's
 * two linked persons through DbUser, each only when its id is positive, and then inserts or
 * replaces the comment. saveList does this for each item inside one session transaction.
 */
package com.mibevio.hftc.dao;

import android.content.Context;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.F;
import com.mibevio.hftc.dao.domin.BlogComment;
import com.mibevio.hftc.dao.domin.BlogCommentDao;
import com.mibevio.hftc.dao.domin.DaoSession;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Database Blog Comment
 */
public class DbBlogComment {

	private DbBlogComment() {
	}

	private static final String TAG = DbBlogComment.class.getSimpleName();

	private static Context appContext;

	private DaoSession mDaoSession;
	private BlogCommentDao blogCommentDao;
	private static DbBlogComment instance;

	/**
	 * Only the first call builds the instance and binds its DAO session; later calls return the
	 * same instance whatever context they pass.
	 */
	public static DbBlogComment getInstance(Context context) {
		if (instance == null) {
			instance = new DbBlogComment();
			if (appContext == null) {
				// Only the application context is kept in this static field.
				appContext = context.getApplicationContext();
			}
			instance.mDaoSession = MibevioApp.getDaoSession(context);
			instance.blogCommentDao = instance.mDaoSession.getBlogCommentDao();
		}
		return instance;
	}

	public static DbBlogComment getInstance() {
		return getInstance(F.AppContext);
	}

	public BlogComment loadOne(long id) {
		return blogCommentDao.load(id);
	}

	public List<BlogComment> loadAll() {
		return blogCommentDao.loadAll();
	}

	public List<BlogComment> query(String where, String... params) {
		return blogCommentDao.queryRaw(where, params);
	}

    public List<BlogComment> loadList(long rootMblogId) {

        // Matches comments by rootMblogId and sorts them by floor ascending, so comments on floors
        // 3, 1 and 2 come back as 1, 2, 3.
        QueryBuilder<BlogComment> qb = getQueryBuilder();
        qb.where(BlogCommentDao.Properties.RootMblogId.eq(rootMblogId));
        qb.orderAsc(BlogCommentDao.Properties.Floor);
        List<BlogComment> list = qb.list();
        // Guarantees callers a non-null list even when no comment matches.
        if (list == null) {
            list = new ArrayList<BlogComment>();
        }
        return list;
    }

	public long saveOne(BlogComment one) {
		// The two persons are checked separately, so either, both or neither may be saved before
		// the comment.
		if (one.getSubPersonId() > 0) {
			DbUser.getInstance().savePerson(one.getSubPerson());
		}
		if (one.getObjPersonId() > 0) {
			DbUser.getInstance().savePerson(one.getObjPerson());
		}

		// insertOrReplace returns the row id of the saved comment.
		return blogCommentDao.insertOrReplace(one);
	}

	public void saveList(final List<BlogComment> list) {
		// Null or empty lists return before any transaction is opened.
		if (list == null || list.isEmpty()) {
			return;
		}
		blogCommentDao.getSession().runInTx(new Runnable() {
			@Override
			public void run() {

				for (int i = 0; i < list.size(); i++) {
					// A comment that throws is printed and skipped; the remaining items are still
					// saved in the same transaction.
					try {
						BlogComment one = list.get(i);

						if (one.getSubPersonId() > 0) {
							DbUser.getInstance().savePerson(one.getSubPerson());
						}
						if (one.getObjPersonId() > 0) {
							DbUser.getInstance().savePerson(one.getObjPerson());
						}
						blogCommentDao.insertOrReplace(one);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		});

	}

	/**
	 * Clears only the comment table; persons saved through DbUser are kept.
	 */
	public void deleteAll() {
		blogCommentDao.deleteAll();
	}

	public void delete(long id) {
		blogCommentDao.deleteByKey(id);
	}

	public void delete(BlogComment obj) {
		blogCommentDao.delete(obj);
	}

	public QueryBuilder<BlogComment> getQueryBuilder() {
		return blogCommentDao.queryBuilder();
	}

}
