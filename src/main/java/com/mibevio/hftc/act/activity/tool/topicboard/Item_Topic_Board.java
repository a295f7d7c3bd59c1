/*
 * Builds one row of a topic list. The constructor inflates item_topicboard into this layout and
 * caches its four child views. updateUI then fills those views from a Topic and makes a tap on the
 * row run the listener from ListenerFactory_Topic. The text line shows the topic's last blog
 * content, not its intro.
 */
package com.mibevio.hftc.act.activity.tool.topicboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibevio.hftc.F;
import com.mibevio.hftc.R;
import com.mibevio.hftc.act.listener.ListenerFactory_Topic;
import com.mibevio.hftc.dao.domin.Topic;
import com.mibevio.hftc.util.DoUtil;
import com.mibevio.hftc.util.ImageLoaderUtil;
import com.mibevio.hftc.util.StringUtil;

public class Item_Topic_Board extends LinearLayout {

	ImageView ivCover;
	TextView tvTopic;
	TextView tvCount;
	TextView tvContent;

	Topic topic;

	public Item_Topic_Board(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.item_topicboard, this, true);

		ivCover = (ImageView) findViewById(R.id.ivCover);
		tvTopic = (TextView) findViewById(R.id.tvTopic);
		tvCount = (TextView) findViewById(R.id.tvCount);
		tvContent = (TextView) findViewById(R.id.tvContent);
	}

	/**
	 * This method can be called again when the row is reused, and it replaces the click listener
	 * each time. data must not be null, because its getters are called without a check.
	 */
	public void updateUI(Topic data) {
		this.topic = data;

		this.setOnClickListener(ListenerFactory_Topic
				.jumpTopicOneLitener(getContext(),topic,"enterTopic_bytopicboard_v2"));

		// The image load runs only when a last blog picture is present; otherwise ivCover is not
		// reloaded.
		if (!DoUtil.isNull(topic.getLastBlogPic())) {
			ImageLoaderUtil
					.getImageLoader(getContext())
					.displayImage(topic.getLastBlogPic(),
							ivCover,
							ImageLoaderUtil.getDioYiqiItemCover());
		}
		ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
		tvTopic.setText(topic.getTopic());
		// The count is followed by a fixed suffix, so a count of 12 gives "12" plus that suffix.
		tvCount.setText(topic.getCount() + "条参与");
		// The raw blog text goes through getRealContent first and is then turned into a spannable
		// string.
		tvContent.setText(StringUtil
				.stringToSpannableString(StringUtil
						.getRealContent(topic.getLastBlogContent()),
						F.AppContext));
	}
}
