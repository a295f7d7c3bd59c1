/*
 * A horizontally paged strip of campus topics on the discover square. updateUI wraps the topic
 * list in a new adapter, and the adapter builds one TopicItem per position, each showing a square
 * icon and the topic name and opening that topic on tap. A guide image is shown while the saved
 * guide flag is false. Tapping any topic stores true, and the guide is then hidden on the next
 * updateUI call.
 */
package com.mibevio.hftc.act.item;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.listener.ListenerFactory_Topic;
import com.mibevio.hftc.constants.SpKey;
import com.mibevio.hftc.dao.domin.Topic;
import com.mibevio.hftc.util.ImageLoaderUtil;
import com.mibevio.hftc.util.SpUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 发现广场界面 校园话题
 */
public class SquareTopicGroup_Item extends FrameLayout {

	protected ViewPager mViewPager;
	protected ImageView ivGuide;

	public SquareTopicGroup_Item(final Context context) {
		super(context);
		LayoutInflater.from(getContext()).inflate(
				R.layout.item_square_topicgroup, this);
		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		ivGuide = (ImageView) findViewById(R.id.ivGuide);
		// Keeps up to four pages on each side of the current one attached, so neighbouring topic
		// views are not rebuilt while swiping.
		mViewPager.setOffscreenPageLimit(4);
		// Gives the pager a fixed id from the string's hash ('v' 118 * 31 + 'p' 112 = 3770); every
		// instance of this row receives that same id.
		mViewPager.setId("vp".hashCode());


	}

	public void updateUI(List<Topic> data) {
		// A fresh adapter on each call makes the pager drop its old pages and rebuild from the new
		// list; the list itself is held by reference, not copied.
		MPagerAdapter mPagerAdapter = new MPagerAdapter(data);
		mViewPager.setAdapter(mPagerAdapter);
		// Read on every update, so a flag saved by a topic tap takes effect only when updateUI
		// runs again.
		if (SpUtil.loadBoolean(SpKey.GUIDE_TOPIC_GROUP_SHOWED, false) == false) {
			ivGuide.setVisibility(View.VISIBLE);
		} else {
			ivGuide.setVisibility(View.GONE);
		}
	}

	class MPagerAdapter extends PagerAdapter {

		List<Topic> data;

		public MPagerAdapter(List<Topic> data) {
			super();
			this.data = data;
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			TopicItem item = new TopicItem(SquareTopicGroup_Item.this.getContext(), data
					.get(position));
			container.addView(item);
			return item;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pairs with instantiateItem, which returns the page view itself as the key; that is
			// why isViewFromObject can compare by identity.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		// support-v4 r7 的 PagerAdapter 没有 getPageWidth，这里不会被调用，每个item占满一页
		public float getPageWidth(int position) {
			return 0.2857143f;
		}
	}

	class TopicItem extends LinearLayout {

		@ViewInject(R.id.ivIcon)
		ImageView ivIcon;
		@ViewInject(R.id.tvTopic)
		TextView tvTopic;

		public TopicItem(Context context, final Topic topic) {
			super(context);
			LayoutInflater.from(getContext()).inflate(
					R.layout.item_square_topicgroup_one, this);
			ViewUtils.inject(this);

			tvTopic.setText(topic.getTopic());
			ImageLoaderUtil.getImageLoader(context).displayImage(topic.getIcon(), ivIcon,
					ImageLoaderUtil.getDioSquare());

			// 点击监听
			setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ListenerFactory_Topic.jumpTopicOne(getContext(), topic,
							"enterTopic_bysquare_topicgroup_v2");
					// Only the saved flag changes here; the guide image stays visible until
					// updateUI reads the flag again.
					SpUtil.saveBoolean(SpKey.GUIDE_TOPIC_GROUP_SHOWED, true);
				}
			});

		}
	}

}
