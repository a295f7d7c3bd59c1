/*
 * Base activity whose content is a vertical LinearLayout with an ActionBarLayout as its first
 * child. Subclasses add their own views to mParent below the bar. initData is called before the
 * layout or the bar exist, so subclasses can build state there but must not touch views.
 */
package com.mibevio.hftc.act.base;

import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.widget.ActionBarLayout;

/**
 * 使用实现了ActionBar的容器、方便添加ActionBar、其他是竖直LinearLayout实现的容器
 */
public abstract class Act_Common_Linear extends ParentActivity {

	protected LinearLayout mParent;
	protected ActionBarLayout mActionbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData runs before any view is built, as in Act_Common_Relative.
		initData();
		mParent = new LinearLayout(this);
		mParent.setOrientation(LinearLayout.VERTICAL);
		setContentView(mParent);
		mParent.setBackgroundResource(R.color.bg_yellow);
		mActionbar = new ActionBarLayout(this);
		mParent.addView(mActionbar, LayoutParams.MATCH_PARENT,
				ActionBarLayout.TOPBAR_HEIGHT);
	}

	protected abstract void initData();

	/** 屏幕宽度（像素） */
	public int getWidth() {
		// mScrnWidth is inherited and returned as it is. The height, by contrast, is read from the
		// display metrics on every call.
		return mScrnWidth;
	}

	/** 屏幕高度（像素） */
	public int getHeight() {
		return getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 获取上方标题栏控件
	 * */
	public ActionBarLayout getActionBarM() {
		return mActionbar;
	}

}
