/*
 * A list row that inflates item_at and injects an avatar, a nickname label and a checkbox. setData
 * fills these from a Person and stores an AtSpan untouched for the caller to read back later.
 * isChecked reads the checkbox live, so it reflects any toggling the user has done since setData.
 */
package com.mibevio.hftc.act.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.component.atemotion.AtSpan;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.util.ImageLoaderUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class At_Item extends RelativeLayout {
	//handle view
	@ViewInject(R.id.ivHead)
	ImageView ivHead;
	@ViewInject(R.id.ivNick)
	TextView tvNick;
	@ViewInject(R.id.cbox)
	CheckBox cbox;
	
	//turn data
	public AtSpan span;
	
	public At_Item(Context context) {
		super(context);
		// Inflation must come before injection, because injection finds the annotated views by id
		// among the inflated children.
		LayoutInflater.from(getContext()).inflate(R.layout.item_at, this);
		ViewUtils.inject(this);
	}
	
	/**
	 * pInfo must be non-null, since its head URL and nick name are read directly.
	 */
	public void setData(Person pInfo,boolean isChecked,AtSpan span){
		this.span=span;
		
		ImageLoaderUtil.getImageLoader(getContext()).displayImage(pInfo.getHeadUrl(), ivHead, ImageLoaderUtil.getDioRound());
		tvNick.setText(pInfo.getNickName());
		cbox.setChecked(isChecked);
	}
	/**
	 * 用户有没有点击？
	 */
	public boolean isChecked(){
		return cbox.isChecked();
	}
}
