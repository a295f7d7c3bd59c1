/*
 * Sets up process-wide state when the app starts and exposes it through static fields and getters.
 * onCreate stores the application as F.AppContext, creates the Otto bus and opens a writable
 * database through DBOtherHelper. The greenDAO session is opened lazily on the first getDaoSession
 * call instead. The person-info thread list is created when the class loads.
 */
package com.mibevio.hftc;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mibevio.hftc.dao.DBOtherHelper;
import com.mibevio.hftc.dao.domin.DaoMaster;
import com.mibevio.hftc.dao.domin.DaoSession;
import com.mibevio.hftc.service.GetPersonInfoThread;
import com.mibevio.hftc.service.ListGetPersonThread;
import com.squareup.otto.Bus;

/**
 * 应用入口：全局上下文、本地数据库、greenDAO 会话、事件总线
 */
public class MibevioApp extends Application {

	public static DBOtherHelper mDBOtherHelper;
	public static SQLiteDatabase db;

	private static DaoSession daoSession;
	private static Bus otto;
	private static final ListGetPersonThread<GetPersonInfoThread> personGetThreadPool = new ListGetPersonThread<GetPersonInfoThread>();

	@Override
	public void onCreate() {
		super.onCreate();
		F.AppContext = this;
		otto = new Bus();
		mDBOtherHelper = new DBOtherHelper(this);
		db = mDBOtherHelper.getWritableDatabase();
	}

	/**
	 * Synchronized so two threads calling at once cannot both see null and open two sessions;
	 * every later call returns the same session and ignores its context.
	 */
	public static synchronized DaoSession getDaoSession(Context context) {
		if (daoSession == null) {
			DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context, F.DB_NAME, null);
			daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
		}
		return daoSession;
	}

	/**
	 * Returns null until onCreate has run, because the bus is only created there.
	 */
	public static Bus getOtto() {
		return otto;
	}

	public static ListGetPersonThread<GetPersonInfoThread> getPersonGetThreadPool() {
		return personGetThreadPool;
	}
}
