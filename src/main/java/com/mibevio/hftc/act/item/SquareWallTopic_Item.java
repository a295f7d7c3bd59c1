/*
 * A topic board row with an added close button. Closing records the topic id as a closed wall
 * topic in the other-data database and hides the row. updateUI makes the row visible again, so a
 * reused row shown for another topic does not stay hidden.
 */
package com.mibevio.hftc.act.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.act.activity.tool.topicboard.Item_Topic_Board;
import com.mibevio.hftc.dao.domin.Topic;
import com.mibevio.hftc.dao.dominother.Operate;

/**
 * 广场的话题墙: 话题板的一行, 多一个关闭按钮; 关闭过的话题不再出现在广场.
 */
public class SquareWallTopic_Item extends Item_Topic_Board {

	private ImageView ivClose;

	public SquareWallTopic_Item(Context context) {
		super(context);
		ivClose = new ImageView(context);
		ivClose.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		addView(ivClose, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void updateUI(final Topic data) {
		super.updateUI(data);
		setVisibility(View.VISIBLE);
		ivClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The record is written before the row hides, keyed by the topic id with the value
				// 1.
				MibevioApp.mDBOtherHelper.insertOperate(Operate.Type.OPERATE_TYPE_WALLTOPIC_CLOSED, data.getId(), 1);
				setVisibility(View.GONE);
			}
		});
	}
}
