/*
 * Adapter for a mixed list of SquareBean rows. getView reads each row's type code: blog post (1),
 * topic wall (2), recommended topic (3) or topic group (4). It reuses or builds the matching item
 * view and hands it the row's payload. Rows that getItem cannot supply get an empty placeholder
 * view. The list is held by reference, so the adapter only shows changes after the owner calls
 * notifyDataSetChanged.
 */
package com.mibevio.hftc.act.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mibevio.hftc.act.item.Blog_Item;
import com.mibevio.hftc.act.item.SquareRecTopic_Item;
import com.mibevio.hftc.act.item.SquareTopicGroup_Item;
import com.mibevio.hftc.act.item.SquareWallTopic_Item;
import com.mibevio.hftc.act.widget.Item_Empty;
import com.mibevio.hftc.dao.domin.Blog;
import com.mibevio.hftc.dao.domin.Topic;
import com.mibevio.hftc.dao.dominother.SquareBean;
import com.mibevio.hftc.util.DensityUtil;

import java.util.ArrayList;

public class SquareAdapter extends ParentAdapter{
	private Context context;
	private ArrayList<SquareBean> dataset;
	
	public SquareAdapter(Context context, ArrayList<SquareBean> dataset) {
		super();
		this.context = context;
		this.dataset = dataset;
	}
	
	/**
	 * Swaps the backing list without refreshing the view, so callers still need
	 * notifyDataSetChanged.
	 */
	public void setData(ArrayList<SquareBean> dataset)
	{
		this.dataset=dataset;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		
		
		if (getItem(position) != null) 
		{
			if (getItem(position).getType() == 1) 
			{
				//--- 话题微博
				if (convertView==null||!(convertView instanceof Blog_Item)) {
					convertView=new Blog_Item(context);
					((Blog_Item) convertView).getItem_Content().setAsListItemMode();
				}
				((Blog_Item) convertView).updateUI((Blog)getItem(position).getData());
			}
			else if (getItem(position).getType() == 3) 
			{
				//--- 推荐话题
				if (convertView==null||!(convertView instanceof SquareRecTopic_Item)) {
					convertView=new SquareRecTopic_Item(context);
				}
				((SquareRecTopic_Item) convertView).updateUI((Topic)getItem(position).getData());
			}
			else if(getItem(position).getType() == 2)
			{
				//--- 话题墙
				if (convertView==null||!(convertView instanceof SquareWallTopic_Item)) {
					convertView=new SquareWallTopic_Item(context);
				}
				((SquareWallTopic_Item) convertView).updateUI((Topic)getItem(position).getData());
			}
			else if(getItem(position).getType() == 4)
			{
				//--- 话题集
				if (convertView==null||!(convertView instanceof SquareTopicGroup_Item)) {
					convertView=new SquareTopicGroup_Item(context);
				}
				((SquareTopicGroup_Item) convertView).updateUI(getItem(position).getTopicGroup());
			}
			
			
		}
		else
		{
			//提示语
			if (convertView==null||!(convertView instanceof Item_Empty)) {
				convertView=new Item_Empty(context);
			}
			((Item_Empty) convertView).updateUI("");
		}
		
		
		// Padding is set on every row because views are recycled: a view once shown at position 0
		// would otherwise keep its gap. With 3 px per dp, row 0 gets 120 px on top.
		if (position==0 ) {
			convertView.setPadding(0, 40*DensityUtil.getPxPerDP(), 0, 0);
		}else{
			convertView.setPadding(0, 0*DensityUtil.getPxPerDP(), 0, 0);
		}
		return convertView;
	}

	@Override
	public int getCount() {
		return dataset.size();
	}

	@Override
	public SquareBean getItem(int position) {
		SquareBean item=null;
		// An index outside the list is caught and returned as null, which getView turns into the
		// empty placeholder.
		try {
			item=dataset.get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return item;
	}

	

}
