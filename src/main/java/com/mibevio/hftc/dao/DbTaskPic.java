/*
 * Gives one shared access point to stored task pictures. The first getInstance call fetches
 * TaskPicDao from the MibevioApp session, and every other method passes its work in one line to
 * that DAO.
 */
package com.mibevio.hftc.dao;

import android.content.Context;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.F;
import com.mibevio.hftc.dao.domin.DaoSession;
import com.mibevio.hftc.dao.domin.TaskPic;
import com.mibevio.hftc.dao.domin.TaskPicDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * 类说明   任务图片 数据库管理工具 使用单例
 * 
 */
public class DbTaskPic {

	private static final String TAG = DbTaskPic.class.getSimpleName();

	private static DbTaskPic instance;
	private static Context appContext;
	private TaskPicDao taskPicDao;

	private DaoSession mDaoSession;

	private DbTaskPic() {
	}

	public static DbTaskPic getInstance(Context cont) {

		// Only the first call reads cont, and cont must then be non-null. The object built here is
		// shared by every later caller.
		if (instance == null) {
			instance = new DbTaskPic();
			if (appContext == null) {
				appContext = cont.getApplicationContext();
			}
			instance.mDaoSession = MibevioApp.getDaoSession(cont);
			instance.taskPicDao = instance.mDaoSession.getTaskPicDao();
		}
		return instance;
	}

	public static DbTaskPic getInstance() {

		return getInstance(F.AppContext);

	}

	public TaskPic loadOne(long id) {
		return taskPicDao.load(id);

	}

	public List<TaskPic> loadAll() {
		return taskPicDao.loadAll();
	}

	/**
	 * where is raw SQL text placed after the DAO's own select on this table, and params are bound
	 * to its ? placeholders in order.
	 */
	public List<TaskPic> query(String where, String... params) {
		return taskPicDao.queryRaw(where, params);
	}

	public long saveOne(TaskPic one) {

		return taskPicDao.insertOrReplace(one);

	}

	/**
	 * 批量插入
	 */
	public void saveList(final List<TaskPic> list) {
		// A null or empty list returns at once, so no transaction is opened.
		if (list == null || list.isEmpty()) {
			return;
		}

		taskPicDao.getSession().runInTx(new Runnable() {
			public void run() {
				for (int i = 0; i <list.size(); i++) {
					try {
						// Each insert is wrapped on its own, so an exception on one picture is
						// printed and the loop continues inside the same transaction.
						taskPicDao.insertOrReplace(list.get(i));
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		});
	}

	public void deleteAll() {
		taskPicDao.deleteAll();
	}

	public void delete(long id) {
		taskPicDao.deleteByKey(id);
	}

	public void delete(TaskPic obj) {
		taskPicDao.delete(obj);
	}

	public QueryBuilder<TaskPic> getQueryBuilder() {
		return taskPicDao.queryBuilder();
	}

}
