package com.mibevio.hftc.component.push2refresh;

import android.content.Context;

import com.mibevio.hftc.act.widget.ActionBarLayout;

/**
 * RotateLoadingLayout for a list that scrolls under an action bar: the header is taller by the
 * bar's height, so the hint shows below the bar.
 */
public class RotateLoadingLayoutPadding extends RotateLoadingLayout {

	public RotateLoadingLayoutPadding(Context context) {
		super(context);
		// Adds the bar height on top of whatever size the base constructor left in mContentSize.
		mContentSize += ActionBarLayout.TOPBAR_HEIGHT;
	}
}
