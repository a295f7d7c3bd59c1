/*
 * Loads one square page off the UI thread. When the page's live list is empty, it first parses
 * that page's cached JSON, then fetches from the network if the list is still empty or the refresh
 * is forced. Rows reach the live list only through runnables posted to the handler, each followed
 * by an update message, and a run that reaches its end sends one finish message matching the pull
 * direction.
 */
package com.mibevio.hftc.act.activity.main.square;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mibevio.hftc.act.base.RunnableBase;
import com.mibevio.hftc.constants.SpKey;
import com.mibevio.hftc.dao.domin.Blog;
import com.mibevio.hftc.dao.dominother.SquareBean;
import com.mibevio.hftc.network.NetworkBlog;
import com.mibevio.hftc.network.ReponseDo;
import com.mibevio.hftc.util.ConvertUtil;
import com.mibevio.hftc.util.SpUtil;

import java.util.ArrayList;

import org.rentario.mjson.MJSONArray;

/**广场各页数据的刷新（本地缓存与网络）*/
public class RefreshRunnable extends RunnableBase {

	public RefreshRunnable(Handler handler,int pageIndex,ArrayList<SquareBean> orginData,boolean isMore,boolean forceNet) {
		super(handler);
		this.orginData = orginData;
		this.pageIndex = pageIndex;
		this.isMore = isMore;
		this.forceNet = forceNet;
	}

	/**
	 * This is the presenter's live page list; this class writes to it only from runnables posted
	 * to the handler.
	 */
	private ArrayList<SquareBean> orginData;
	/**页序号：0最新，1热门，2好友*/
	private int pageIndex;
	private boolean isMore;
	private boolean forceNet;
	private MJSONArray jArray;
	private long lastId;

	private ReponseDo jResult;


	@Override
	public void run() {
		// orginData is the list the adapter reads, so the rows are built here and put into it on
		// the UI thread, through the handler, ahead of the update message; rows is what it holds then.
		ArrayList<SquareBean> rows = orginData;
		/*******-------本地取数据--------******/
		if(rows.size()==0){
			// Any exception while parsing the cache leaves rows empty, so the network branch below
			// still runs.
			try {
				if(pageIndex==0){
					jArray = new MJSONArray(SpUtil.loadString(SpKey.SQUARE_NEW_STRING));
				}else if(pageIndex==1){
					jArray = new MJSONArray(SpUtil.loadString(SpKey.SQUARE_HOT_STRING));
				}else if(pageIndex==2){
					jArray = new MJSONArray(SpUtil.loadString(SpKey.SQUARE_FRI_STRING));
				}
				final ArrayList<SquareBean> tempData = ConvertUtil.squareBeanFillter(jArray, false);
				getHandler().post(new Runnable() {
					@Override
					public void run() {
						orginData.addAll(tempData);
					}
				});
				// rows now points at the parsed cache, so the size check below sees it even if the
				// posted addAll has not run yet.
				rows = tempData;
				sendMessage(MSG_UPDATE, pageIndex);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		/*******-------本地取数据--------******/
		
		/*******-------网络取数据--------******/
		if(rows.size()==0||forceNet){
			//加载更多时取当前最后一条的id
			if(isMore && rows.size()>0){
				// lastId stays 0 unless more rows are being loaded; for example, a last Blog id of
				// 512 gives MicroblogNewListGet(512, 15), and a failed cast falls back to 0.
				try {
					Blog last = (Blog) rows.get(rows.size()-1).getData();
					lastId = last.getId();
				} catch (Exception e) {
					lastId = 0;
				}
			}
			
			if(pageIndex==0){
				jResult = NetworkBlog.MicroblogNewListGet(lastId, 15);
			}else if(pageIndex==1){
				jResult = NetworkBlog.MicroblogHotListGet();
			}else if(pageIndex==2){
				jResult = NetworkBlog.MicroblogFriListGet(lastId, 15);
			}
			
			// On failure nothing is posted, but MSG_UPDATE is still sent, so the view redraws its
			// current rows.
			if (jResult.isSucc()) {
				jArray = jResult.getDataJarray();
				final ArrayList<SquareBean> tempData = ConvertUtil.squareBeanFillter(jArray, true);
				if(!isMore){//非更多的话就是下拉刷新，清空之前的并保存新的在本地
					if(pageIndex==0){
						SpUtil.saveString(SpKey.SQUARE_NEW_STRING, jArray.toString());
					}else if(pageIndex==1){
						SpUtil.saveString(SpKey.SQUARE_HOT_STRING, jArray.toString());
					}else if(pageIndex==2){
						SpUtil.saveString(SpKey.SQUARE_FRI_STRING, jArray.toString());
					}
				}
				// Clearing happens in the posted runnable, so old rows stay visible until the UI
				// thread swaps them.
				getHandler().post(new Runnable() {
					@Override
					public void run() {
						if(!isMore){
							orginData.clear();
						}
						orginData.addAll(tempData);
					}
				});
			}
			sendMessage(MSG_UPDATE, pageIndex);
		}
		/*******-------网络取数据--------******/
		
		
		if (isMore) {
			// Handler runs posts and messages in queue order, so the list is filled before the
			// spinner closes.
			sendMessage(MSG_UP_FINISH, pageIndex);
		} else {
			sendMessage(MSG_DOWN_FINISH, pageIndex);
		}
	}

	public static final int MSG_DOWN_FINISH = 2;
	public static final int MSG_UP_FINISH = 3;
	public static final int MSG_UPDATE = 1;

	/**
	 * Each message carries the page index under the key "page".
	 */
	protected void sendMessage(int what,int page) {
		Message msg = new Message();
		msg.what = what;
		Bundle bundle  = new Bundle();
		bundle.putInt("page", page);
		msg.setData(bundle);
		getHandler().sendMessage(msg);
	}
}
