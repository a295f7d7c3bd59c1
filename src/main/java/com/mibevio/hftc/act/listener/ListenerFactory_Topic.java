/*
 * Opens the blog list for a topic. The string overloads wrap the text in a new Topic and delegate
 * to the Topic overloads, so every path ends in jumpTopicOne(Context, Topic, String).
 */
package com.mibevio.hftc.act.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mibevio.hftc.act.activity.blog.topicblog.Act_TopicBlogList;
import com.mibevio.hftc.dao.domin.Topic;
import com.mibevio.hftc.util.DoUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * 话题相关Listener
 * 
 */
public class ListenerFactory_Topic {
	// /// ====== jumpTopicOne ======
	public static View.OnClickListener jumpTopicOneLitener(final Context ctx, final String topicString, final String umengEvent) {
		final Topic topic = new Topic();
		topic.setTopic(topicString);
		return jumpTopicOneLitener(ctx, topic, umengEvent);
	}

	public static void jumpTopicOne(final Context ctx, final String topicString, final String umengEvent) {
		final Topic topic = new Topic();
		topic.setTopic(topicString);
		jumpTopicOne(ctx, topic, umengEvent);
	}

	public static View.OnClickListener jumpTopicOneLitener(final Context ctx, final Topic topic, final String umengEvent) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				jumpTopicOne(ctx, topic, umengEvent);
			}
		};
	}

	public static void jumpTopicOne(Context ctx, Topic topic, String umengEvent) {
		// The event is recorded before the null check, so a null topic is still counted but opens
		// nothing. The Intent comes from Act_TopicBlogList.createIntent and uses only the topic
		// text.
		MobclickAgent.onEvent(ctx, umengEvent);
		if (topic != null) {
			Intent it = Act_TopicBlogList.createIntent(ctx, topic.getTopic());
			DoUtil.startActivityNiuB(ctx, it);
		}
	}

}
