/*
 * Base activity that fixes portrait orientation, builds a RelativeLayout root with a yellow
 * background and puts an action bar across its top; subclasses add their content below it.
 */
package com.mibevio.hftc.act.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.widget.ActionBarLayout;

/**
 * 使用实现了ActionBar的容器、方便添加ActionBar、其他是RelativeLayout实现的容器
 */
public abstract class Act_Common_Relative extends ParentActivity {

	protected RelativeLayout mParent;
	protected RelativeLayout mContent;
	protected ActionBarLayout mActionbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		// initData runs before the root and action bar exist, so it must not touch mParent or
		// mActionbar.
		initData();
		mParent = new RelativeLayout(this);
		setContentView(mParent);
		mParent.setBackgroundResource(R.color.bg_yellow);
		mActionbar = new ActionBarLayout(this);
		mParent.addView(mActionbar, LayoutParams.MATCH_PARENT,
				ActionBarLayout.TOPBAR_HEIGHT);
	}

	protected abstract void initData();

	/**
	 * 获取上方标题栏控件
	 * */
	public ActionBarLayout getActionBarM() {
		return mActionbar;
	}

}
