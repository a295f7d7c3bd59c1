/*
 * Loads topic lists in the background and fills the presenter's lists in place. Hot topics come
 * from a JSON string cached in preferences, and history comes from the app's database helper. The
 * view is updated once, then hot topics are fetched from the network.
 */
package com.mibevio.hftc.act.activity.blog.addtopic;

import android.os.Handler;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.act.base.RunnableBase;
import com.mibevio.hftc.constants.SpKey;
import com.mibevio.hftc.dao.domin.Topic;
import com.mibevio.hftc.network.NetworkBlog;
import com.mibevio.hftc.network.ReponseDo;
import com.mibevio.hftc.util.JsonUtil;
import com.mibevio.hftc.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class GetTopicRunnable extends RunnableBase{

	private ArrayList<String> hotList;
	private ArrayList<String> hisList;
	
	private ReponseDo reponseDo;
	
	public GetTopicRunnable(Handler handler, ArrayList<String> hotList,
			ArrayList<String> hisList) {
		super(handler);
		this.hotList = hotList;
		this.hisList = hisList;
	}

	@Override
	public void run() {
		//加载历史话题列表
		hotList.clear();
		hotList.addAll(getHotListFromSp());
		
		hisList.clear();
		hisList.addAll(MibevioApp.mDBOtherHelper.getHistoryTopicList());
		
		sendMessage(1);
		reponseDo = NetworkBlog.TopicHotNormalListGet(0L, 10L);
		// Only on success is the response cached and the hot list rebuilt from it, which triggers
		// a second update; on failure the first update stands.
		if(reponseDo.isSucc()){
			SpUtil.saveString(SpKey.TOPIC_LIST_STRING, reponseDo.getDataString());
			hotList.clear();
			hotList.addAll(getHotListFromSp());
			sendMessage(1);
		}
		
	}
	
	/**
	 * Parses the cached JSON into Topic objects and keeps their topic text; a null parse result
	 * gives an empty list.
	 */
	public List<String> getHotListFromSp(){
		String spstr=SpUtil.loadString(SpKey.TOPIC_LIST_STRING);
		List<Topic> list=JsonUtil.string2List(spstr, Topic.class);
		List<String> retList=new ArrayList<String>();
		if(list!=null){
			for(Topic topic:list){
				retList.add(topic.getTopic());
			}
		}
		return retList;
	}

}
