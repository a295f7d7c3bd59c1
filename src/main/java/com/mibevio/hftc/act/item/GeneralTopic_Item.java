/*
 * A row in the topic-type picker that shows a Topic's icon and name, with top and bottom divider
 * lines switched on or off by the caller through updateUI.
 */
package com.mibevio.hftc.act.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.dao.domin.Topic;
import com.mibevio.hftc.util.ImageLoaderUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 类型选择page中的项目
 */
public class GeneralTopic_Item extends RelativeLayout {

	@Deprecated
	public GeneralTopic_Item(Context context) {
		super(context);
		// View.inflate with this as the root attaches the layout's children to this RelativeLayout
		// before inject binds the fields declared below.
		inflate(getContext(), R.layout.item_blogwrite_general_topic, this);
		ViewUtils.inject(this);
	}

	@ViewInject(R.id.ivIcon)
	ImageView ivIcon;
	@ViewInject(R.id.tvTitle)
	TextView tvTitle;
	@ViewInject(R.id.ivTopDivider)
	ImageView ivTopDivider;
	@ViewInject(R.id.ivBottomDivider)
	ImageView ivBottomDivider;

	public void updateUI(Topic data, boolean bottomDividerVisible,
			boolean topDividerVisible) {

		ImageLoaderUtil.getImageLoader(getContext()).displayImage(data.getIcon(), ivIcon,ImageLoaderUtil.getDioRound());
		tvTitle.setText(data.getTopic());

		if (bottomDividerVisible == true) {
			ivBottomDivider.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the divider's space, so rows keep the same height
			// whether or not a divider is drawn.
			ivBottomDivider.setVisibility(View.INVISIBLE);
		}

		if (topDividerVisible == true) {
			ivTopDivider.setVisibility(View.VISIBLE);
		} else {
			// Same rule as the bottom divider: hidden but still taking space.
			ivTopDivider.setVisibility(View.INVISIBLE);
		}

	}

}
