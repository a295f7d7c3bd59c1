/*
 * Pull-to-refresh list whose header loading layout is always a RotateLoadingLayoutPadding, built
 * from the context alone.
 */
package com.mibevio.hftc.component.push2refresh;

import android.content.Context;
import android.util.AttributeSet;

public class P2RListViewPadding extends PullToRefreshListView {

	public P2RListViewPadding(Context context) {
		super(context);
	}

	@Override
	protected LoadingLayout createHeaderLoadingLayout(Context context,
			AttributeSet attrs) {
		return new RotateLoadingLayoutPadding(context);
	}

}
