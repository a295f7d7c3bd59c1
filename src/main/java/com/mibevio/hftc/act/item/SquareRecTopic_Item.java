/*
 * A recommended-topic row on the discover square that shows a topic's name and intro and opens
 * that topic when tapped.
 */
package com.mibevio.hftc.act.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.listener.ListenerFactory_Topic;
import com.mibevio.hftc.dao.domin.Topic;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 发现广场界面 的推荐话题
 */
public class SquareRecTopic_Item extends LinearLayout {

	private Topic topicData;
	@ViewInject(R.id.tvTopic)
	private TextView tvTopic;
	@ViewInject(R.id.tvIntro)
	private TextView tvIntro;

	/**
	 * Both constructors go through createUI, so the row works whether it is built in code or
	 * inflated from XML with attributes.
	 */
	public SquareRecTopic_Item(Context context, AttributeSet attrs) {
		super(context, attrs);
		createUI();
	}

	public SquareRecTopic_Item(Context context) {
		super(context);
		createUI();
	}

	private void createUI() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.item_square_rec_topic, this);
		ViewUtils.inject(this);
	}

	public void updateUI(Topic data) {
		// Stored so the click listener and the texts below all refer to the same Topic.
		topicData = data;
		// 监听
		OnClickListener topicOnclick = ListenerFactory_Topic
				.jumpTopicOneLitener(getContext(), topicData,
						"enterTopic_bysquare_reco_v2");
		setOnClickListener(topicOnclick);
		// 数据
		tvTopic.setText(topicData.getTopic());
		// An empty intro falls back to a fixed placeholder line; any non-empty intro is shown as
		// given.
		if (topicData.getIntro().length() == 0) {
			tvIntro.setText("这个话题大家聊得很high");
		} else {
			tvIntro.setText(data.getIntro());
		}
	}
}
