/*
 * Wraps the greenDAO TaskDao in a lazily created singleton whose DAO comes from the session
 * MibevioApp provides. Load, raw query, save, delete and query-builder calls go straight through
 * to it.
 */
package com.mibevio.hftc.dao;

import android.content.Context;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.F;
import com.mibevio.hftc.dao.domin.DaoSession;
import com.mibevio.hftc.dao.domin.Task;
import com.mibevio.hftc.dao.domin.TaskDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * 类说明   任务 数据库管理工具 使用单例
 * 
 */
public class DbTask {

	private static final String TAG = DbTask.class.getSimpleName();

	private static DbTask instance;
	private static Context appContext;
	private TaskDao taskDao;

	private DaoSession mDaoSession;

	private DbTask() {
	}

	/**
	 * The first call builds the instance and binds it to the DAO session. Later calls return it
	 * unchanged, whatever context is passed. F.AppContext must be set before the no-argument
	 * overload is first used.
	 */
	public static DbTask getInstance(Context cont) {

		if (instance == null) {
			instance = new DbTask();
			if (appContext == null) {
				appContext = cont.getApplicationContext();
			}
			instance.mDaoSession = MibevioApp.getDaoSession(cont);
			instance.taskDao = instance.mDaoSession.getTaskDao();
		}
		return instance;
	}

	public static DbTask getInstance() {

		return getInstance(F.AppContext);

	}

	public Task loadOne(long id) {
		return taskDao.load(id);

	}

	public List<Task> loadAll() {
		return taskDao.loadAll();
	}

	public List<Task> query(String where, String... params) {
		return taskDao.queryRaw(where, params);
	}

	public long saveOne(Task one) {

		// insertOrReplace replaces any existing row with the same key and returns the row id.
		return taskDao.insertOrReplace(one);

	}

	/**
	 * 批量插入
	 */
	public void saveList(final List<Task> list) {
		if (list == null || list.isEmpty()) {
			return;
		}

		// All inserts share one transaction. A failing element is printed and skipped, and the
		// rest still commit.
		taskDao.getSession().runInTx(new Runnable() {
			public void run() {
				for (int i = 0; i <list.size(); i++) {
					try {
						taskDao.insertOrReplace(list.get(i));
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		});
	}

	public void deleteAll() {
		taskDao.deleteAll();
	}

	public void delete(long id) {
		taskDao.deleteByKey(id);
	}

	public void delete(Task obj) {
		taskDao.delete(obj);
	}

	public QueryBuilder<Task> getQueryBuilder() {
		return taskDao.queryBuilder();
	}

}
