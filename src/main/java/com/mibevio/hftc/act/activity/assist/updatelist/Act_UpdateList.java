/*
 * Lists every stored version's changelog in a full-screen ListView without dividers. The list is
 * read from VersionManage once in onCreate and handed to Adapter. There is no network refresh
 * here, and initData does nothing.
 */
package com.mibevio.hftc.act.activity.assist.updatelist;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mibevio.hftc.act.base.Act_Common_Linear;
import com.mibevio.hftc.dao.VersionManage;
import com.mibevio.hftc.dao.dominother.VersionFeature;

import java.util.List;

public class Act_UpdateList extends Act_Common_Linear{
	
	private ListView mListview;
	private Adapter mAdapter;
	
	private List<VersionFeature> vfList;

	@Override
	public void initData() {
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBarM().setHomeBtnAsBack(this);
		getActionBarM().setTittle("版本更新内容");
		mListview=new ListView(this);
		mListview.setDivider(null);
		mParent.addView(mListview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		vfList=VersionManage.getVersionList();
		mAdapter=new Adapter(this, vfList);
		
		for(VersionFeature item:vfList){
			// Logs each entry's name at verbose level.
			Log.v("chixujijie", "name="+item.getShowName());
		}
		
		mListview.setAdapter(mAdapter);
	}
}
