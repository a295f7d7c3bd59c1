/*
 * Reads and writes the tables defined in DBHelper. insertTask queues a post and writes one pic row
 * per image, keyed by the new task row id. getTask reads back the oldest queued post with its
 * pictures, updatePic changes one picture's path, and removeTask deletes a task row. Topics,
 * operations and per-blog counters each have their own insert and read methods. onLogOut empties
 * four of the five tables, and the read methods catch exceptions, returning whatever they
 * collected.
 */
package com.mibevio.hftc.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.util.SparseArray;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.component.updatelater.Task;
import com.mibevio.hftc.dao.dominother.Operate;
import com.mibevio.hftc.dao.dominother.SimpleBlog;
import com.mibevio.hftc.util.BmpUtil;

import java.util.ArrayList;

/**
 * Queries and writes on the tables created in DBHelper; every call goes through MibevioApp.db,
 * not through this helper's own connection.
 */
public class DBOtherHelper extends DBHelper{
	
	public DBOtherHelper(Context context) {
		super(context);
	}
	
	/**
	 * 返回最近话题列表
	 * @return topicList 话题列表
	 */
	public ArrayList<String> getHistoryTopicList(){
		// Returns at most ten topics, newest date first; if the query fails the list holds
		// whatever rows were read before the error, possibly none.
		Cursor c = null;
		ArrayList<String> topicList = new ArrayList<String>();
		try {
			c = MibevioApp.db.query(TBL_HISTORYTOPIC,
					HISTORYTOPIC_FILD_LIST, null, null, null, null, TBL_HISTORYTOPIC_FILD_DATE+" DESC", "10");
			while(c.moveToNext()){
				topicList.add(c.getString(c.getColumnIndex(TBL_HISTORYTOPIC_FILD_TOPIC)));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally{
			if(c != null){
				c.close();
			}
		}
		return topicList;
	}
	
	/**
	 * 插入或修改话题
	 * @param topic 话题String类型 
	 */
	public void insertUpdateHistoryTopic(String topic){
		// Keeps one row per topic text: an existing topic only gets its date set to now, a new one
		// is inserted, and either way it moves to the top of getHistoryTopicList.
		ContentValues cv = new ContentValues();
		cv.put(TBL_HISTORYTOPIC_FILD_TOPIC, topic);
		// Milliseconds since the epoch; the same values are used for insert and update, so an
		// update also rewrites topic with its own value.
		cv.put(TBL_HISTORYTOPIC_FILD_DATE, System.currentTimeMillis());
	
		Cursor c = null;
		try {
			/*
			 * 确认是否存在该话题
			 */
			c = MibevioApp.db.query(TBL_HISTORYTOPIC, new String[]{TBL_HISTORYTOPIC_FILD_TOPIC}, 
									TBL_HISTORYTOPIC_FILD_TOPIC+"=?", new String[]{String.valueOf(topic)}, null, null, null, "1");
			// The query is limited to one row because only whether the topic exists matters here.
			if(c.getCount() == 0){
				/*
				 * 如果没有该话题则插入
				 */
				MibevioApp.db.insert(TBL_HISTORYTOPIC, null, cv);
			}else{
				/*
				 * 如果有该话题则修改时间
				 */
				MibevioApp.db.update(TBL_HISTORYTOPIC, cv, TBL_HISTORYTOPIC_FILD_TOPIC + "=?", new String[]{String.valueOf(topic)});
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally{
			if(c != null){
				c.close();
			}
		}	
	}
	/**
	 * 存入待更新表
	 * @description
	 * 		 存入待更新的数据库中
	 * @param task
	 * 		  数据结构
	 */
	public void insertTask(Task task){
		// Date is the insert time, which gives getTask its oldest-first order.
		ContentValues cv = new ContentValues();
		cv.put(TBL_TASK_FILD_USRID, task.usrId);
		cv.put(TBL_TASK_FILD_TRANID, task.tranMblogId);
		cv.put(TBL_TASK_FILD_ROOTID, task.rootMblogId);
		cv.put(TBL_TASK_FILD_CONTENT, task.mblogContent);
		// Stored as the enum's ordinal and turned back by DefinationLevel.int2enum in getTask, so
		// reordering that enum changes the meaning of rows already stored.
		cv.put(TBL_TASK_FILD_DEFINATION, task.defination.ordinal());
		cv.put(TBL_TASK_FILD_TOPIC, task.topic);
		cv.put(TBL_TASK_FILD_DATE, System.currentTimeMillis());
		// insert returns the new tid, or -1 if the insert failed; each picture row below is linked
		// to the task through this value.
		long rowId = MibevioApp.db.insert(TBL_TASK, null, cv);

		// picPathList must not be null; an empty list stores a task with no picture rows.
		for(String path:task.picPathList){
			ContentValues cv2 = new ContentValues();
			cv2.put(TBL_PIC_FILD_TID,rowId);
			cv2.put(TBL_PIC_FILD_PATH, path);
			MibevioApp.db.insert(TBL_PIC, null, cv2);
		}
	}
	/**
	 * 返回最早的待上传任务
	 * @return task
	 * 		  最早的待上传任务，没有则为null
	 */
	public Task getTask(){
		// Only the first row of the date-ascending query is used, i.e. the oldest queued task; the
		// method returns null when the table is empty or the read fails.
		Cursor cursor_task = null;
		Cursor cursor_pic = null;
		Task task = null;
		try{ 
				cursor_task = MibevioApp.db.query(TBL_TASK, new String[]{TBL_TASK_FILD_TID,TBL_TASK_FILD_USRID,TBL_TASK_FILD_TRANID,TBL_TASK_FILD_ROOTID,
												   TBL_TASK_FILD_CONTENT,TBL_TASK_FILD_TOPIC,TBL_TASK_FILD_DEFINATION,TBL_TASK_FILD_DATE},
												   null, null, null, null, TBL_TASK_FILD_DATE + " ASC");						   
				if (cursor_task.moveToNext()) 
				{ 
					task = new Task();
					// Indexes follow the projection above (tid, usrId, tranId, rootId, content,
					// topic, defination, date), not the column order in the CREATE statement.
					task._id = cursor_task.getInt(0);
					task.usrId = cursor_task.getInt(1);
					task.tranMblogId=cursor_task.getString(2);
					task.rootMblogId = cursor_task.getString(3);
					task.mblogContent = cursor_task.getString(4);
					task.topic = cursor_task.getString(5);
					task.defination =BmpUtil.DefinationLevel.int2enum(cursor_task.getInt(6));
					task.date = cursor_task.getLong(7);
					/*
					 * 查找微博中的图片
					 */
					cursor_pic = MibevioApp.db.rawQuery("SELECT "+TBL_PIC_FILD_PID+","+TBL_PIC_FILD_PATH+","+TBL_PIC_FILD_TID+" From "+TBL_PIC+" WHERE "+TBL_PIC_FILD_TID+" = ?" , new String[]{task._id+""});
					task.picIdList = new ArrayList<Integer>();
					task.picPathList = new ArrayList<String>();
					while(cursor_pic.moveToNext()){
						task.picIdList.add(cursor_pic.getInt(0));
						task.picPathList.add(cursor_pic.getString(1));
					}
				} 					
		} catch (Exception ex) { 
			ex.printStackTrace(); 
		} finally{
			if( cursor_task != null) {
				cursor_task.close();
				cursor_task = null;
			}
			if( cursor_pic != null) {
				cursor_pic.close();
				cursor_pic = null;
			}
		} 
		
		return task ; 
	}
	public void updatePic(String url,int pid){
		// Changes the path stored for one picture row, found by a pid such as those returned in
		// Task.picIdList.
		ContentValues cv = new ContentValues();
		cv.put(TBL_PIC_FILD_PATH, url);
		MibevioApp.db.update(TBL_PIC, cv, TBL_PIC_FILD_PID + "=?", new String[]{pid+""});
	}
	/**
	 * 删除待更新内容
	 * @description
	 * 	删除待更新对应ID的数据
	 * @param tid 
	 * 		删除的ID指定数据库中对应的ID数据
	 */
	public void removeTask(long tid){
		// Errors are printed and swallowed, so a caller cannot tell whether a row was removed.
		try{
			MibevioApp.db.delete(TBL_TASK, TBL_TASK_FILD_TID+"="+tid, null);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 存入单条操作
	 * @param type
	 * @param mblogId
	 * @param state
	 */
	public void insertOperate(Operate.Type type,long mblogId,int state){
		ContentValues cv = new ContentValues();
		// Type is stored as its ordinal, matching the filter getOperateList builds from
		// type.ordinal(), so both sides rely on the enum order.
		cv.put(TBL_OPERATE_FILD_TYPE, type.ordinal());
		cv.put(TBL_OPERATE_FILD_OBJID, mblogId);
		Log.v(mblogId+"insert", "fillterAndAdd");
		cv.put(TBL_OPERATE_FILD_STATE, state);
		MibevioApp.db.insert(TBL_OPERATE, null, cv);	
	}
	
	/**
	 * 取得操作列表
	 * @param type
	 */
	public ArrayList<Operate> getOperateList(Operate.Type type){
		Cursor c = null;
		ArrayList<Operate> closedList = new ArrayList<Operate>();
		Operate op;
		try {
			
			// The leading true makes this a SELECT DISTINCT, so repeated inserts with the same
			// type, object id and state come back as one Operate.
			c = MibevioApp.db.query(true, TBL_OPERATE, 
					new String[]{TBL_OPERATE_FILD_TYPE,TBL_OPERATE_FILD_OBJID,TBL_OPERATE_FILD_STATE}, 
					TBL_OPERATE_FILD_TYPE +"="+type.ordinal(), null, null, null, null, null);
			while (c.moveToNext()){
				op=new Operate();
				// setType receives the stored ordinal back as a plain int.
				op.setType(c.getInt(0));
				op.setObjId(c.getInt(1));
				Log.v(c.getInt(1)+"get", "fillterAndAdd");
				op.setState(c.getInt(2));
				closedList.add(op);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return closedList;
	}
	
	/**
	 * 替换本地blog状态
	 */
	public void replaceBlog(long bid, int zaned, int deleted, int needupload, int tranCount, int zanCount, int cmtCount, int brsCount){
			// replace removes any existing row with the same bid primary key before inserting, so
			// all eight fields are overwritten together rather than merged.
			ContentValues cv = new ContentValues();
			cv.put(TBL_BLOG_FILD_BID, bid);
			cv.put(TBL_BLOG_FILD_ZANED, zaned);
			cv.put(TBL_BLOG_FILD_DELETED, deleted);
			cv.put(TBL_BLOG_FILD_NEEDUPLOAD, needupload);
			cv.put(TBL_BLOG_FILD_TRANCOUNT, tranCount);
			cv.put(TBL_BLOG_FILD_ZANCOUNT, zanCount);
			cv.put(TBL_BLOG_FILD_CMTCOUNT, cmtCount);
			cv.put(TBL_BLOG_FILD_BRSCOUNT, brsCount);		
			MibevioApp.db.replace(TBL_BLOG, null, cv);	
	}
	
	/**
	 * 取得本地blog状态表
	 */
	public ArrayList<SimpleBlog> getLocalBlogList(){
		Cursor c = null;
		ArrayList<SimpleBlog> blogList = new ArrayList<SimpleBlog>();
		SimpleBlog sm;
		try {
			
			// Distinct read of every row; each becomes a SimpleBlog built from the eight columns
			// in projection order.
			c = MibevioApp.db.query(true, TBL_BLOG, 
					new String[]{TBL_BLOG_FILD_BID,TBL_BLOG_FILD_ZANED, TBL_BLOG_FILD_DELETED, TBL_BLOG_FILD_NEEDUPLOAD,TBL_BLOG_FILD_TRANCOUNT,TBL_BLOG_FILD_ZANCOUNT,
							TBL_BLOG_FILD_CMTCOUNT,TBL_BLOG_FILD_BRSCOUNT}, null, null, null, null, null, null);
			while (c.moveToNext()){
				sm=new SimpleBlog(c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3), c.getInt(4), c.getInt(5), 
						c.getInt(6), c.getInt(7));
				blogList.add(sm);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return blogList;
	}
	
	/**
	 * 取得本地blog状态表
	 */
	public SparseArray<SimpleBlog> getLocalBlogList2(){
		// Same rows as getLocalBlogList, but keyed by bid in a SparseArray so callers can look a
		// blog up by its id.
		Cursor c = null;
		SparseArray<SimpleBlog> sparseArray = new SparseArray<SimpleBlog>();
		SimpleBlog sm;
		try {
			
			c = MibevioApp.db.query(true, TBL_BLOG, 
					new String[]{TBL_BLOG_FILD_BID,TBL_BLOG_FILD_ZANED, TBL_BLOG_FILD_DELETED, TBL_BLOG_FILD_NEEDUPLOAD,TBL_BLOG_FILD_TRANCOUNT,TBL_BLOG_FILD_ZANCOUNT,
							TBL_BLOG_FILD_CMTCOUNT,TBL_BLOG_FILD_BRSCOUNT}, null, null, null, null, null, null);
			while (c.moveToNext()){
				sm=new SimpleBlog(c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3), c.getInt(4), c.getInt(5), 
						c.getInt(6), c.getInt(7));
				sparseArray.put(c.getInt(0), sm);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return sparseArray;
	}
	
	
	@Override
	public void onLogOut(){
		// Clears task, pic, operate and blog but leaves history_topic, so recent topics survive a
		// logout; errors from these statements are not caught here.
		MibevioApp.db.execSQL("delete from 'task'");

		MibevioApp.db.execSQL("delete from 'pic'");
		
		MibevioApp.db.execSQL("delete from 'operate'");
		
		MibevioApp.db.execSQL("delete from 'blog'");
	}
	
}
