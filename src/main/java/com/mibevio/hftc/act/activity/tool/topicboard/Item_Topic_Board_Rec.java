/*
 * Builds a topic row in the same way as the topic board item, but it inflates item_topicboard_rec.
 * The constructor caches four views. updateUI binds a Topic, sets the same topic-opening click
 * listener with the same tag string, and loads the cover only when a last blog picture exists. The
 * text line shows the topic intro.
 */
package com.mibevio.hftc.act.activity.tool.topicboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.listener.ListenerFactory_Topic;
import com.mibevio.hftc.dao.domin.Topic;
import com.mibevio.hftc.util.DoUtil;
import com.mibevio.hftc.util.ImageLoaderUtil;

public class Item_Topic_Board_Rec extends LinearLayout {

	ImageView ivCover;
	TextView tvTopic;
	TextView tvCount;
	TextView tvContent;

	Topic topic;

	public Item_Topic_Board_Rec(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.item_topicboard_rec, this, true);

		ivCover = (ImageView) findViewById(R.id.ivCover);
		tvTopic = (TextView) findViewById(R.id.tvTopic);
		tvCount = (TextView) findViewById(R.id.tvCount);
		tvContent = (TextView) findViewById(R.id.tvContent);
	}

	/**
	 * data must not be null. Each call replaces the click listener, so a reused row opens the
	 * topic it was last given.
	 */
	public void updateUI(Topic data) {
		this.topic = data;
		
		this.setOnClickListener(ListenerFactory_Topic
				.jumpTopicOneLitener(getContext(),topic,"enterTopic_bytopicboard_v2"));

		if (!DoUtil.isNull(topic.getLastBlogPic())) {
			ImageLoaderUtil
					.getImageLoader(getContext())
					.displayImage(topic.getLastBlogPic(),
							ivCover,
							ImageLoaderUtil.getDioYiqiItemCover());
		}
		ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
		tvTopic.setText(topic.getTopic());
		tvCount.setText(topic.getCount() + "条参与");
		// The intro is set as plain text, with no span conversion.
		tvContent.setText(topic.getIntro());
	}
}
