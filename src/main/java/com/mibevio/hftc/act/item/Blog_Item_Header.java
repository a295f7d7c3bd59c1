/*
 * Shows a blog's header: the author's round head picture and shown name, the launch time as text
 * from TimeUtil, and the topic when there is one. Tapping the head opens the person dialog for the
 * blog's author id. Tapping the topic opens that topic.
 */
package com.mibevio.hftc.act.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.listener.ListenerFactory_Person;
import com.mibevio.hftc.act.listener.ListenerFactory_Topic;
import com.mibevio.hftc.dao.domin.Blog;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.util.ImageDisplayUtil;
import com.mibevio.hftc.util.StringUtil;
import com.mibevio.hftc.util.TimeUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 说说的头部: 作者头像和名字, 时间, 话题.
 */
public class Blog_Item_Header extends LinearLayout {
	@ViewInject(R.id.ivHead)private ImageView ivHead;
	@ViewInject(R.id.tvNick)private TextView tvNick;
	@ViewInject(R.id.tvTime)private TextView tvTime;
	@ViewInject(R.id.tvTopic)private TextView tvTopic;

	public Blog_Item_Header(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.blog_item_header, this);
		ViewUtils.inject(this);
	}

	public void updateUI(Blog data) {
		Person author = data.getAuthor();
		ImageDisplayUtil.displayRound(ivHead, author.getHeadUrl());
		// Uses the author id stored on the blog, not the id of the Person object.
		ivHead.setOnClickListener(ListenerFactory_Person.showPersonDialogListener(getContext(), data.getAuthorId(), "blog_click_head_v2"));
		tvNick.setText(author.getShowName());
		tvTime.setText(TimeUtil.dateLongToDiyStr(data.getLaunchTime()));
		// 没有话题就不显示
		String topic = data.getTopic().getTopic();
		if (StringUtil.isBlank(topic)) {
			tvTopic.setVisibility(View.GONE);
		} else {
			// Visibility is set again on every call, since a header hidden for a blog without a
			// topic may next show one that has a topic.
			tvTopic.setVisibility(View.VISIBLE);
			// A topic "travel" shows as "#travel#", while the listener gets the bare topic.
			tvTopic.setText("#" + topic + "#");
			tvTopic.setOnClickListener(ListenerFactory_Topic.jumpTopicOneLitener(getContext(), topic, "enterTopic_byblog_v2"));
		}
	}
}
