/*
 * A reusable list row whose layout holds two pictures, a red dot, three text fields and a
 * checkbox. Each update method hides the widgets its mode does not use, shows the left picture and
 * title, and fills them from a Person or a fixed value. The two person modes also attach a click
 * action to the whole row. Because every method resets visibility itself, the same row can be
 * switched between modes and updated again.
 */
package com.mibevio.hftc.act.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.listener.ListenerFactory_Chat;
import com.mibevio.hftc.act.listener.ListenerFactory_Person;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.util.ImageLoaderUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 通用的item
 */
public class Commom_Item extends RelativeLayout {

	@ViewInject(R.id.leftPic)
	ImageView leftPic;
	@ViewInject(R.id.rightPic)
	ImageView rightPic;
	@ViewInject(R.id.redot)
	ImageView redot;
	@ViewInject(R.id.title)
	TextView title;
	@ViewInject(R.id.subtitle)
	TextView subtitle;
	@ViewInject(R.id.tip)
	TextView tip;
	@ViewInject(R.id.checkbox)
	CheckBox checkbox;

	public Commom_Item(Context context) {
		super(context);
		LayoutInflater.from(getContext()).inflate(R.layout.item_commom, this);
		// Binds the annotated fields from the layout inflated just above; it must run after the
		// inflate, otherwise the ids are not yet in this view's tree and the fields stay null.
		ViewUtils.inject(this);
	}

	/**
	 * 更新成 搜索结果, 点击进入个人主页
	 */
	public void updateForSearch(final Person p) {
		// 多余的控件
		rightPic.setVisibility(GONE);
		redot.setVisibility(GONE);
		subtitle.setVisibility(GONE);
		tip.setVisibility(GONE);
		checkbox.setVisibility(GONE);

		// 有的控件
		leftPic.setVisibility(VISIBLE);
		title.setVisibility(VISIBLE);

		// 赋值
		title.setText(p.getShowName());
		ImageLoaderUtil.getImageLoader(getContext()).displayImage(p.getHeadUrl(), leftPic,ImageLoaderUtil.getDioRound());

		// 逻辑
		OnClickListener l = ListenerFactory_Person.gotoHomePageListener(getContext(), p.getId(), "search_click_person_v2_v2");
		// Set on the whole row rather than on a child, so a tap anywhere on it opens the home page
		// for p's id.
		Commom_Item.this.setOnClickListener(l);

	}
	
	
	
	/**
	 * 更新成 好友关系, 点击进入单聊
	 */
	public void updateForRelation(final Person p) {
		// 多余的控件
		rightPic.setVisibility(GONE);
		redot.setVisibility(GONE);
		subtitle.setVisibility(GONE);
		tip.setVisibility(GONE);
		checkbox.setVisibility(GONE);

		// 有的控件
		leftPic.setVisibility(VISIBLE);
		title.setVisibility(VISIBLE);

		// 赋值
		title.setText(p.getShowName());
		ImageLoaderUtil.getImageLoader(getContext()).displayImage(p.getHeadUrl(), leftPic,ImageLoaderUtil.getDioRound());

		// 逻辑
		OnClickListener l = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// p is captured from the final parameter, so a later update with another person
				// installs a new listener rather than retargeting this one.
				ListenerFactory_Chat.jumpSingleChat(getContext(), p,
						"unknown_v2");
			}
		};
		Commom_Item.this.setOnClickListener(l);
	}
	

	/**
	 * 显示成 关注的组织
	 */
	public void setAsOrgnizationFollow() {
		rightPic.setVisibility(GONE);
		redot.setVisibility(GONE);
		subtitle.setVisibility(GONE);
		tip.setVisibility(GONE);
		checkbox.setVisibility(GONE);

		// 有的控件
		leftPic.setVisibility(VISIBLE);
		title.setVisibility(VISIBLE);

		// 赋值
		title.setText("关注的组织");
		// No click listener is set here, so one attached by an earlier update on the same row
		// stays in place.
		ImageLoaderUtil.getImageLoader(getContext()).displayImage("drawable://" + R.drawable.icon_followed_org,leftPic, ImageLoaderUtil.getDioRound());
	}
	
	
}
