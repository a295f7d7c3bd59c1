/*
 * Loads one page of blog posts in the background and merges it into the shared list on the UI
 * thread. doInBackground asks the server for posts after the last loaded id when paging, saves
 * each parsed post locally and collects it into page. onPostExecute then replaces or extends data,
 * refreshes the adapter and ends the matching pull indicator.
 */
package com.mibevio.hftc.act.asynctask;

import android.os.AsyncTask;

import com.mibevio.hftc.act.adapter.ParentAdapter;
import com.mibevio.hftc.component.push2refresh.PullToRefreshListView;
import com.mibevio.hftc.constants.CountControl;
import com.mibevio.hftc.dao.DbBlog;
import com.mibevio.hftc.dao.domin.Blog;
import com.mibevio.hftc.network.NetworkBlog;
import com.mibevio.hftc.network.ReponseDo;
import com.mibevio.hftc.util.DoUtil;
import com.mibevio.hftc.util.JsonUtil;
import com.mibevio.hftc.util.UnreadUtil;

import java.util.ArrayList;

import org.rentario.mjson.MJSONArray;

public class RefreshBlogListTask extends AsyncTask<Void, Void, Void>{

	private PullToRefreshListView listview;
	private ArrayList<Blog> data;
	private ParentAdapter adapter;
	private ReponseDo jResult;
	private ArrayList<Blog> page;
	private boolean isMore;
	private int contentType;
	private long objId;
	private String topic;
	
	public RefreshBlogListTask(PullToRefreshListView refreshedView,
			ParentAdapter adapter,
			ArrayList<Blog> data,int contentType,int objId,String topic,boolean isMore) {
		this.listview=refreshedView;
		this.data = data;
		this.adapter=adapter;
		this.isMore=isMore;
		this.contentType=contentType;
		this.topic=topic;
		this.objId=objId;
	}
	
	protected Void doInBackground(Void... params) {
		long lastBID=0;
		// Paging continues from the id of the last row shown; a fresh refresh, or an empty list,
		// sends 0.
		if (isMore&&data.size()>0) {
			lastBID=data.get(data.size()-1).getId();
		}
		jResult=NetworkBlog.MicroblogListGet(objId, contentType, lastBID, CountControl.BLOG_LIST_LOAD_COUNT, topic);
		if (jResult.isSucc()) {
			MJSONArray jarrayData=jResult.getDataJarray();
			
			// The rows are built here and put in the shared list on the UI thread in onPostExecute.
			page = new ArrayList<Blog>();
			for (int i = 0; i < jarrayData.length(); i++) {
				Blog mb=JsonUtil.Json2T(jarrayData.getMJSONObject(i).toString(), Blog.class, null);
				// Entries that fail to parse come back null and are skipped; the others are also
				// cached in the local store.
				if (mb != null) {
					DbBlog.getInstance().saveOne(mb);
					page.add(mb);
				}
			}
		}
			
		
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		
		int code=jResult.getCode();
		String dataString=jResult.getDataString();
		
		// Code 0 clears the saved unread count; any other code shows the server's data string as a
		// toast.
		if (code==0) {
			//保存未读消息数
			UnreadUtil.saveDynamicMsgUnreadCount(0);
		} else {
			DoUtil.showToast(listview.getContext(), dataString);
		}
		// page stays null when the request failed, so the list is left as it was. A pull-down
		// refresh empties the list first; loading more appends.
		if (page != null) {
			if (!isMore) {
				this.data.clear();
			}
			this.data.addAll(page);
		}
		adapter.notifyDataSetChanged();
		
		if (isMore) {
			listview.onPullUpRefreshComplete();
		}else{
			listview.onPullDownRefreshComplete();
		}
		
		super.onPostExecute(result);
	}

}
