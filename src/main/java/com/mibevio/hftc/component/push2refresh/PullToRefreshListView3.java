/*
 * Frame layout that inflates a pull-to-refresh frame wrapping a load-more container around a
 * ListView, and keeps all three in public fields. The constructors chain to the three-argument
 * one, which calls initContent, so the fields are filled once construction ends. The inflated
 * layout must hold views with the three ids looked up, or the later calls on them fail.
 */
package com.mibevio.hftc.component.push2refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.mibevio.hftc.R;

import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PullToRefreshListView3 extends FrameLayout {

	public PullToRefreshListView3(Context context) {
		this(context, null);
	}

	public PullToRefreshListView3(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullToRefreshListView3(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initContent();
	}

	public PtrClassicFrameLayout refreshLayout;
	public LoadMoreListViewContainer loadMoreContainer;
	public ListView listview;

	public void initContent() {
		this.inflate(getContext(), R.layout.lalal, this);

		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.refreshLayout);
		loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.loadMoreContainer);
		listview = (ListView) findViewById(R.id.orginlistview);

		// A blank header row, 20dp converted to pixels for the screen density, leaves space above
		// the first list item.
		View headerMarginView = new View(getContext());
		headerMarginView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20)));
		listview.addHeaderView(headerMarginView);

		// header
		loadMoreContainer.useDefaultHeader();
	}

	public ListView getRefreshView() {
		return listview;
	}

}
