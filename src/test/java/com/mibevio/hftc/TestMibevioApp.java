package com.mibevio.hftc;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Robolectric takes this "Test"-prefixed class in place of MibevioApp. Each test starts as a new process
 * would: the app's static singletons and caches that outlive an Application are emptied first.
 */
public class TestMibevioApp extends MibevioApp {

	/**
	 * Classes are named as strings, so the build does not depend on all of them being present.
	 */
	private static final String[] PROCESS_STATE = {
			"com.mibevio.hftc.MibevioApp", "com.mibevio.hftc.Relation",
			"com.mibevio.hftc.dao.dominother.User", "com.mibevio.hftc.constants.GSession",
			"com.mibevio.hftc.dao.DbUser", "com.mibevio.hftc.dao.DbBlog", "com.mibevio.hftc.dao.DbBlogComment",
			"com.mibevio.hftc.dao.DbBlogMsg", "com.mibevio.hftc.dao.DbTask", "com.mibevio.hftc.dao.DbTaskPic",
			"com.mibevio.hftc.dao.DbTopic", "com.mibevio.hftc.act.activity.commom.sendbox.Presenter",
			"com.mibevio.hftc.plugin.JiaowuPasswordDialog"};

	@Override
	public void onCreate() {
		for (String name : PROCESS_STATE) {
			try {
				// initialize=false: loading the class here does not run its static initializer.
				for (Field f : Class.forName(name, false, getClassLoader()).getDeclaredFields()) {
					int m = f.getModifiers();
					// Final fields cannot be set. Primitive fields cannot take null, so they keep
					// their values across tests.
					if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !f.getType().isPrimitive()) {
						f.setAccessible(true);
						f.set(null, null);
					}
				}
			} catch (ClassNotFoundException e) {
				// not in the build yet
			} catch (IllegalAccessException e) {
				// setAccessible was already called, so a failure here ends the run.
				throw new IllegalStateException(e);
			}
		}
		// State is emptied before the app's own start-up, so that start-up builds it fresh.
		super.onCreate();
	}
}
