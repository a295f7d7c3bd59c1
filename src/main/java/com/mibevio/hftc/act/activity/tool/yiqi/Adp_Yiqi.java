/*
 * Turns a list of YiqiBean entries into rows and picks the row class from each bean's type. Empty
 * entries become Item_Empty showing the bean's empty string. Yiqi entries become Item_Yiqi bound
 * to the bean's Yiqi data. The caller's list is kept as given, so the count and items follow it at
 * each call.
 */
package com.mibevio.hftc.act.activity.tool.yiqi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mibevio.hftc.act.adapter.ParentAdapter;
import com.mibevio.hftc.act.widget.Item_Empty;
import com.mibevio.hftc.dao.dominother.YiqiBean;

import java.util.ArrayList;

public class Adp_Yiqi extends ParentAdapter {

	private Context mContext;
	
	private ArrayList<YiqiBean> mData;

	public Adp_Yiqi(Context context,ArrayList<YiqiBean> data) {
		mContext = context;
		mData = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		YiqiBean bean = getItem(position);
		if (bean.getType() == YiqiBean.Type.empty) {
			// A recycled view is reused only if it is already the right class. Without this check,
			// the cast below would fail when one list mixes both types.
			if (convertView == null || !(convertView instanceof Item_Empty)) {
				convertView = new Item_Empty(mContext);
			}
			((Item_Empty) convertView).updateUI(getItem(position).getEmptyString());
		} else if (bean.getType() == YiqiBean.Type.yiqi) {
			if (convertView == null || !(convertView instanceof Item_Yiqi)) {
				convertView = new Item_Yiqi(mContext);
			}
			((Item_Yiqi) convertView).updateUI(getItem(position).getYiqiData());
		}
		return convertView;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public YiqiBean getItem(int position) {
		return mData.get(position);
	}

}
