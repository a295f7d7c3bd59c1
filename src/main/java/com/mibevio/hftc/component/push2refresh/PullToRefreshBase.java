/*
 * Subclasses supply the scrolled content and report when it sits at its top or bottom. Only then
 * does this class intercept a vertical drag; it scrolls itself by a damped share of the finger's
 * travel and moves the header or footer through PULL_TO_REFRESH and RELEASE_TO_REFRESH. Releasing
 * past the layout's size starts a refresh or load, calls the listener, and holds the layout open
 * until onPullDownRefreshComplete or onPullUpRefreshComplete scrolls back to 0. Only one of the
 * two can run at a time, and no new pull starts meanwhile.
 */
package com.mibevio.hftc.component.push2refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mibevio.hftc.component.push2refresh.ILoadingLayout.State;

/**
 * Header, refreshable view and footer stacked vertically; the negative paddings keep header and
 * footer out of sight until a pull scrolls them in. Pull down refreshes, pull up (or scrolling to
 * the end, when scroll load is on) loads more.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** The pull moves the views by the finger's travel divided by this. */
	private static final float OFFSET_RADIO = 2.5f;

	protected T mRefreshableView;
	protected LoadingLayout mHeaderLayout;
	protected LoadingLayout mFooterLayout;
	private OnRefreshListener<T> mRefreshListener;
	private boolean mPullRefreshEnabled = true;
	private boolean mPullLoadEnabled = false;
	private boolean mScrollLoadEnabled = false;
	private boolean mHasMoreData = true;
	private float mLastMotionY = -1;
	private boolean mDragging;
	private boolean mPullDown;
	private int mTouchSlop;
	private ValueAnimator mAnimator;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderLayout = createHeaderLoadingLayout(context, attrs);
		mFooterLayout = createFooterLoadingLayout(context, attrs);
		mRefreshableView = createRefreshableView(context, attrs);
		FrameLayout wrapper = new FrameLayout(context);
		wrapper.addView(mRefreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(mHeaderLayout, LayoutParams.MATCH_PARENT, mHeaderLayout.getContentSize());
		// Height 0 with weight 1 gives the content the whole visible height.
		addView(wrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(mFooterLayout, LayoutParams.MATCH_PARENT, mFooterLayout.getContentSize());
		// Negative top and bottom paddings put header and footer outside the visible area at
		// scroll 0. A scroll of minus the header size shows the header fully, and plus the footer
		// size shows the footer.
		setPadding(0, -mHeaderLayout.getContentSize(), 0, -mFooterLayout.getContentSize());
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullDown();

	protected abstract boolean isReadyForPullUp();

	protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
		return new RotateLoadingLayout(context);
	}

	protected LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
		return new LoadingLayout(context, "上拉加载更多", "松开后加载", "正在加载...", "没有更多数据了");
	}

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mRefreshListener = listener;
	}

	public void setPullRefreshEnabled(boolean enabled) {
		mPullRefreshEnabled = enabled;
	}

	public void setPullLoadEnabled(boolean enabled) {
		mPullLoadEnabled = enabled;
	}

	public void setScrollLoadEnabled(boolean enabled) {
		mScrollLoadEnabled = enabled;
	}

	public boolean isScrollLoadEnabled() {
		return mScrollLoadEnabled;
	}

	public void setHasMoreData(boolean hasMoreData) {
		mHasMoreData = hasMoreData;
		// A load in progress keeps its footer until onPullUpRefreshComplete.
		if (mFooterLayout.getState() != State.REFRESHING) {
			mFooterLayout.setState(hasMoreData ? State.RESET : State.NO_MORE_DATA);
		}
	}

	private boolean isRefreshing() {
		return mHeaderLayout.getState() == State.REFRESHING || mFooterLayout.getState() == State.REFRESHING;
	}

	/** Shows the header refreshing after delayMillis and calls onPullDownToRefresh. */
	public void doPullRefreshing(final boolean smoothScroll, long delayMillis) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				// The busy check in startRefreshing happens when the runnable runs, not at the
				// time of this call.
				startRefreshing(smoothScroll);
			}
		}, delayMillis);
	}

	private void startRefreshing(boolean smoothScroll) {
		if (isRefreshing()) {
			return;
		}
		mHeaderLayout.setState(State.REFRESHING);
		// This calls the private overload taking a boolean, not View.scrollTo; a negative y opens
		// the header.
		scrollTo(-mHeaderLayout.getContentSize(), smoothScroll);
		if (mRefreshListener != null) {
			mRefreshListener.onPullDownToRefresh(this);
		}
	}

	/** Called by the subclass when the list has scrolled to its end. */
	protected void startLoading() {
		// Skipped while any refresh or load runs, or after setHasMoreData(false).
		if (isRefreshing() || !mHasMoreData) {
			return;
		}
		mFooterLayout.setState(State.REFRESHING);
		scrollTo(mFooterLayout.getContentSize(), true);
		if (mRefreshListener != null) {
			mRefreshListener.onPullUpToRefresh(this);
		}
	}

	public void onPullDownRefreshComplete() {
		// Has no effect unless the header is refreshing, so a late or repeated call changes
		// nothing.
		if (mHeaderLayout.getState() == State.REFRESHING) {
			mHeaderLayout.setState(State.RESET);
			scrollTo(0, true);
		}
	}

	public void onPullUpRefreshComplete() {
		if (mFooterLayout.getState() == State.REFRESHING) {
			mFooterLayout.setState(mHasMoreData ? State.RESET : State.NO_MORE_DATA);
			scrollTo(0, true);
		}
	}

	private void scrollTo(int y, boolean smooth) {
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		if (!smooth) {
			// This is View.scrollTo(x, y), not a recursive call: two int arguments select the
			// framework method.
			scrollTo(0, y);
			return;
		}
		// Animates from the current scroll to y in 200 ms. Any previous animation is cancelled
		// first so two never drive the scroll at once.
		mAnimator = ValueAnimator.ofInt(getScrollY(), y).setDuration(200);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				scrollTo(0, (Integer) animation.getAnimatedValue());
			}
		});
		mAnimator.start();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mLastMotionY = ev.getY();
			mDragging = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && !isRefreshing()) {
			float dy = ev.getY() - mLastMotionY;
			// The direction is fixed only once travel passes the touch slop. After mDragging turns
			// true, the framework sends the rest of the gesture to onTouchEvent.
			if (Math.abs(dy) > mTouchSlop) {
				mPullDown = dy > 0;
				mDragging = (mPullDown && mPullRefreshEnabled && isReadyForPullDown())
						|| (!mPullDown && mPullLoadEnabled && mHasMoreData && isReadyForPullUp());
				mLastMotionY = ev.getY();
			}
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mDragging) {
			return false;
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				// Example: at scroll 0, a 150 px downward move gives y = 0 - 150/2.5 = -60. With a
				// 150 px header, the finger must travel beyond 375 px before |y| exceeds it and
				// the state turns RELEASE_TO_REFRESH.
				int y = (int) (getScrollY() - (ev.getY() - mLastMotionY) / OFFSET_RADIO);
				mLastMotionY = ev.getY();
				// A pull stays on the side it started from.
				y = mPullDown ? Math.min(y, 0) : Math.max(y, 0);
				scrollTo(0, y);
				LoadingLayout layout = mPullDown ? mHeaderLayout : mFooterLayout;
				layout.onPull(Math.abs(y) / (float) layout.getContentSize());
				layout.setState(Math.abs(y) > layout.getContentSize() ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mDragging = false;
				if (mPullDown && mHeaderLayout.getState() == State.RELEASE_TO_REFRESH) {
					startRefreshing(true);
				} else if (!mPullDown && mFooterLayout.getState() == State.RELEASE_TO_REFRESH) {
					startLoading();
				} else {
					// Released short of the threshold: both layouts return to rest and the view
					// scrolls back to 0. A footer with no more data keeps NO_MORE_DATA.
					mHeaderLayout.setState(State.RESET);
					mFooterLayout.setState(mHasMoreData ? State.RESET : State.NO_MORE_DATA);
					scrollTo(0, true);
				}
				return true;
		}
		// Other actions reach here only during a drag and are consumed without effect.
		return true;
	}
}
