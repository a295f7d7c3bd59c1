package com.mibevio.hftc.component.push2refresh;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * The pull-to-refresh frame for one content view (setPtrHandler, autoRefresh, refreshComplete),
 * with the classic header.
 */
public class PullToRefreshLayout extends PtrClassicFrameLayout {

	/**
	 * Both constructors only pass through; the behaviour is PtrClassicFrameLayout's.
	 */
	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
