/*
 * Pull-to-refresh container that builds its own ListView in code and adds it as a child filling
 * the parent. Every constructor chains to the three-argument one, which runs initContent after the
 * superclass set-up, so listview is set before getRefreshView can be called.
 */
package com.mibevio.hftc.component.push2refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

public class PullToRefreshListView2 extends PullToRefreshLayout {

	public PullToRefreshListView2(Context context) {
		this(context, null);
	}

	public PullToRefreshListView2(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullToRefreshListView2(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		initContent();
	}

	public ListView listview;

	public void initContent() {
		listview = new ListView(getContext());
		listview.setDivider(null);
		listview.setCacheColorHint(0);
		// With the divider removed and a transparent colour as selector, rows show no separating
		// line and no pressed highlight.
		listview.setSelector(getResources().getDrawable(R.color.transparent));
		// Image loading is paused while the list is scrolled or flung, through the shared image
		// loader for this context.
		listview.setOnScrollListener(new PauseOnScrollListener(ImageLoaderUtil
				.getImageLoader(getContext()), true, true));

		addView(listview, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
	}

	public ListView getRefreshView() {
		return listview;
	}

}
