/*
 * Adapts one semester into a list: position 0 is the header and each later position is a course,
 * shifted by one. A recycled view is reused only when it is already of the needed type; otherwise
 * a new one is made.
 */
package com.mibevio.hftc.plugin.grade;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mibevio.hftc.act.adapter.ParentAdapter;

public class XueqiAdapter extends ParentAdapter {

	Xueqi xueqi;
	Context context;
	double maxJD;
	public XueqiAdapter(Context context,Xueqi xueqi,double maxJD) {
		this.context = context;
		this.xueqi = xueqi;
		this.maxJD = maxJD;
	}

	@Override
	public int getCount() {
		// The extra slot is for the header, so 5 courses make 6 rows.
		return xueqi.getGradeList().size()+1;
	}

	@Override
	public Grade getItem(int position) {
		return position==0?null:xueqi.getGradeList().get(position-1);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(getItem(position) == null){
			if(convertView != null && convertView instanceof Item_GradeHeader){
				
			}else{
				convertView = new Item_GradeHeader(context);
			}
			Item_GradeHeader gradeHeader = (Item_GradeHeader) convertView;
			gradeHeader.updateUI(xueqi);
		}else{
			if(convertView != null && convertView instanceof Item_Grade){
				
			}else{
				convertView = new Item_Grade(context);
			}
			// 第一门课不显示分隔线
			((Item_Grade) convertView).updateUI(getItem(position), position != 1, maxJD, position - 1, false);
		}
		return convertView;
	}

}
