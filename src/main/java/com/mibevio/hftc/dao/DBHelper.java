/*
 * Defines the schema of a version-1 SQLite database. It has five tables: queued posts, their
 * picture paths, pending operations, per-blog local state and recent topics. Table and column
 * names are kept as constants so subclasses can use them. onCreate builds all five tables when the
 * database file is first created.
 */
package com.mibevio.hftc.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper{
	/**
	 * Passed as the file name to SQLiteOpenHelper, so every instance of this class or a subclass
	 * opens this same file.
	 */
	protected final static String DB_NAME = "missan25.db";
	
	private Context mContext;
	
	protected final static String TBL_TASK = "task";
	protected final static String TBL_TASK_FILD_TID = "tid";
	protected final static String TBL_TASK_FILD_USRID = "usrId";
	protected final static String TBL_TASK_FILD_TRANID = "tranId";
	protected final static String TBL_TASK_FILD_ROOTID = "rootId";
	protected final static String TBL_TASK_FILD_CONTENT = "content";
	protected final static String TBL_TASK_FILD_DEFINATION= "defination";
	protected final static String TBL_TASK_FILD_TOPIC = "topic";
	protected final static String TBL_TASK_FILD_DATE = "date";
	
	protected final static String TBL_PIC = "pic";
	protected final static String TBL_PIC_FILD_PID = "pid";
	protected final static String TBL_PIC_FILD_TID = "tid";
	protected final static String TBL_PIC_FILD_PATH = "path";
	
	protected final static String TBL_OPERATE = "operate";
	protected final static String TBL_OPERATE_FILD_ID = "id";
	protected final static String TBL_OPERATE_FILD_TYPE = "type";
	//对应的微博ID
	protected final static String TBL_OPERATE_FILD_OBJID = "obj_id";
	protected final static String TBL_OPERATE_FILD_STATE = "state";
	
	
	protected final static String TBL_BLOG = "blog";
	protected final static String TBL_BLOG_FILD_BID = "bid";
	protected final static String TBL_BLOG_FILD_ZANED = "zaned";
	protected final static String TBL_BLOG_FILD_DELETED = "deleted";
	protected final static String TBL_BLOG_FILD_NEEDUPLOAD = "need_upload";
	protected final static String TBL_BLOG_FILD_TRANCOUNT = "tran_count";
	protected final static String TBL_BLOG_FILD_ZANCOUNT = "zan_count";
	protected final static String TBL_BLOG_FILD_CMTCOUNT = "cmt_count";
	protected final static String TBL_BLOG_FILD_BRSCOUNT = "brs_count";
	
	//话题相关表
	protected final static String TBL_HISTORYTOPIC = "history_topic";
	protected final static String TBL_HISTORYTOPIC_FILD_ID = "_id";
	protected final static String TBL_HISTORYTOPIC_FILD_TOPIC = "topic";
	protected final static String TBL_HISTORYTOPIC_FILD_DATE = "date";
	
	/**
	 * Projection used when reading history topics; readers look columns up by name, so reordering
	 * this array does not break them.
	 */
	protected final static String[] HISTORYTOPIC_FILD_LIST = new String[]{
		TBL_HISTORYTOPIC_FILD_ID,TBL_HISTORYTOPIC_FILD_TOPIC,TBL_HISTORYTOPIC_FILD_DATE
	};
	
	
	
	/**
	 * Column names here must match the constants above; the content column is written as Content,
	 * which SQLite matches case-insensitively.
	 */
	private final static String CREATE_TBL_TASK = "create table task(tid integer primary key autoincrement,usrId text, tranId text,rootId text,Content text,topic text,defination text,date text)";
	private final static String CREATE_TBL_PIC = "create table pic(pid integer primary key autoincrement,tid text, path text)";
	private final static String CREATE_TBL_OPERATE = "create table operate(id integer primary key autoincrement,type text,obj_id text, state text)";
	/**
	 * bid has no autoincrement, so each row is keyed by the blog id the caller supplies, which
	 * lets a replace overwrite that blog's row.
	 */
	private final static String CREATE_TBL_BLOG = "create table blog(bid integer primary key, zaned text, deleted text, need_upload text, tran_count text, zan_count text, cmt_count text, brs_count text)";
	private final static String CREATE_TBL_HISTORYTOPIC = "create table history_topic(_id integer primary key autoincrement,topic text,date text)";
	
	public DBHelper(Context context) {
		// Version 1 with no cursor factory; SQLiteOpenHelper calls onCreate only when the database
		// does not exist yet, and onUpgrade only when this number is raised.
		super(context, DB_NAME, null, 1);
		mContext=context;
	}
	
	public Context getContext(){
		return mContext;
	}
	/**
	 * Replaces only the context returned by getContext; the helper was already constructed with
	 * the first one.
	 */
	public void setmContext(Context context){
		this.mContext=context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TBL_TASK);
		db.execSQL(CREATE_TBL_PIC);
		db.execSQL(CREATE_TBL_OPERATE);
		db.execSQL(CREATE_TBL_BLOG);
		db.execSQL(CREATE_TBL_HISTORYTOPIC);
	}

	/**
	 * Does nothing here; DBOtherHelper overrides it to clear its tables.
	 */
	public void onLogOut() {}

	/**
	 * Left empty, so a changed CREATE statement reaches existing installs only if the version is
	 * raised and migration code is added here.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
	
}
