/*
 * PullToRefreshBase reads each LoadingLayout's height through getContentSize and drives it with
 * setState. setState passes only real changes on to onStateChanged, which swaps the hint text;
 * onPull is an empty hook for subclasses.
 */
package com.mibevio.hftc.component.push2refresh;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibevio.hftc.util.DensityUtil;

/**
 * Header or footer of a PullToRefreshBase: a hint line that follows the state. The texts are
 * given for PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING and NO_MORE_DATA.
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {

	protected LinearLayout mContent;
	protected TextView mHint;
	/**
	 * 60 dp in pixels. PullToRefreshBase sizes the header or footer slot, and the padding that
	 * hides it, from this value.
	 */
	protected int mContentSize = DensityUtil.dip2px(60);
	private State mState = State.NONE;
	private String[] mTexts;

	public LoadingLayout(Context context, String... texts) {
		super(context);
		// texts needs at least four entries; reaching a state whose index is missing throws
		// ArrayIndexOutOfBoundsException.
		mTexts = texts;
		mContent = new LinearLayout(context);
		mContent.setGravity(Gravity.CENTER);
		mHint = new TextView(context);
		mHint.setTextColor(0xff999999);
		mContent.addView(mHint);
		addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, mContentSize, Gravity.BOTTOM));
	}

	@Override
	public int getContentSize() {
		return mContentSize;
	}

	@Override
	public void onPull(float scrollPosition) {
	}

	@Override
	public void setState(State state) {
		if (mState != state) {
			mState = state;
			onStateChanged(state);
		}
	}

	@Override
	public State getState() {
		return mState;
	}

	protected void onStateChanged(State state) {
		switch (state) {
			case PULL_TO_REFRESH:
				mHint.setText(mTexts[0]);
				break;
			case RELEASE_TO_REFRESH:
				mHint.setText(mTexts[1]);
				break;
			case REFRESHING:
				mHint.setText(mTexts[2]);
				break;
			case NO_MORE_DATA:
				mHint.setText(mTexts[3]);
				break;
			// NONE and RESET keep whatever hint was shown last.
			default:
				break;
		}
	}
}
