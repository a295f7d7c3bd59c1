/*
 * A horizontal strip of four avatar slots followed by a right-aligned text, all created once in
 * init. update loads the head urls of the first persons in the list into the slots through the
 * image loader with the round option, clears the unused slots and sets the text.
 */
package com.mibevio.hftc.act.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.util.DensityUtil;
import com.mibevio.hftc.util.ImageLoaderUtil;

import java.util.List;

public class HeadGroup extends LinearLayout {

	public HeadGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HeadGroup(Context context) {
		super(context);
		init();
	}

	/**
	 * The slot count is fixed, so persons after the fourth are not shown.
	 */
	private static final int maxHeadCount = 4;
	private ImageView[] imageviewList;
	private TextView mTextView;

	public void init() {
		setBackgroundResource(R.drawable.selector_transparent_2pctblack);
		imageviewList = new ImageView[maxHeadCount];

		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int size = DensityUtil.dip2px(48);
		int margin = DensityUtil.dip2px(12);

		for (int i = 0; i < maxHeadCount; i++) {
			ImageView iv = new ImageView(getContext());
			imageviewList[i] = iv;
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					size, size);
			// Each avatar is a 48 dp square with 12 dp of margin on the top, right and bottom and
			// none on the left.
			lp.setMargins(0, margin, margin, margin);
			addView(iv, lp);
		}

		mTextView = WidgetFactory.createTextView(getContext(), "",
				getResources().getColor(R.color.zd_gery), 14);
		mTextView.setGravity(Gravity.RIGHT);
		// The text takes the remaining width, and its gravity pushes it to the right end.
		addView(mTextView, ViewGroup.LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
	}

	public void update(List<Person> spList, String text) {
		int length = maxHeadCount;
		// For example, two persons fill slots 0 and 1 and clear slots 2 and 3, so images from an
		// earlier update do not linger.
		if (spList.size() < maxHeadCount) {
			length = spList.size();
		}

		for (int i = 0; i < maxHeadCount; i++) {
			if (i < length) {
				ImageLoaderUtil.getImageLoader(getContext()).displayImage(spList.get(i).getHeadUrl(),
						imageviewList[i], ImageLoaderUtil.getDioRound());
			} else {
				imageviewList[i].setImageResource(R.color.transparent);
			}
		}
		mTextView.setText(text);
	}
}
