/*
 * Wraps a plain ListView and takes its scroll listener slot for itself, forwarding each callback
 * to the listener set through setOnScrollListener. The two readiness checks compare the first and
 * last visible child with the list's edges. PullToRefreshBase uses them to decide when a pull may
 * start, and the idle-scroll check uses the bottom one to start a load.
 */
package com.mibevio.hftc.component.push2refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView. With scroll load on, reaching the end of the list while
 * scrolling starts the pull-up load by itself.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

	private AbsListView.OnScrollListener mScrollListener;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Takes the ListView's only scroll listener slot. Setting another listener directly on the
		// ListView would replace this one and end scroll load.
		mRefreshableView.setOnScrollListener(this);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		mScrollListener = l;
	}

	@Override
	protected boolean isReadyForPullDown() {
		View first = mRefreshableView.getChildAt(0);
		// An empty list counts as ready; otherwise item 0 must be visible with its top not above
		// the list's top.
		return first == null || (mRefreshableView.getFirstVisiblePosition() == 0 && first.getTop() >= 0);
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListAdapter adapter = mRefreshableView.getAdapter();
		View last = mRefreshableView.getChildAt(mRefreshableView.getChildCount() - 1);
		// Ready when the adapter's last item is visible with its bottom within the list's height;
		// an empty list is ready too.
		return last == null || (mRefreshableView.getLastVisiblePosition() == adapter.getCount() - 1
				&& last.getBottom() <= mRefreshableView.getHeight());
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Checked only when scrolling stops with items present. startLoading still refuses while
		// busy or when there is no more data.
		if (isScrollLoadEnabled() && scrollState == SCROLL_STATE_IDLE && view.getChildCount() > 0 && isReadyForPullUp()) {
			startLoading();
		}
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
