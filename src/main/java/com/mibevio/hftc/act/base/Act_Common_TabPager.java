/*
 * Base activity for a tabbed pager: subclasses supply an array of TabPagerSpec, each holding a
 * page's view and tab title. The class wires them into a ViewPager with a SlidingTab strip added
 * before it. Page changes from swiping or tapping a tab go through one listener, which records
 * currentPageIndex and calls onPageChanged.
 */
package com.mibevio.hftc.act.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.mibevio.hftc.act.widget.SlidingTab;
import com.mibevio.hftc.act.widget.TabPagerSpec;
import com.mibevio.hftc.util.DensityUtil;

public abstract class Act_Common_TabPager extends Act_Common_Linear {

	protected ViewPager mViewPager;
	protected SlidingTab mSlidingTab;
	protected boolean isHideWhenBrowse = false;
	protected TabPagerSpec[] mTabSpecList;
	protected String[] indicateList;
	protected int mPageCount = 0;
	protected int currentPageIndex = 0;
	protected int mSwitchWidth;

	int STATE_SLIDETAB_DOWN = 1;
	int STATE_SLIDETAB_UP = 2;
	int STATE_SLIDTAB_MOVING = 3;
	int state = STATE_SLIDETAB_DOWN;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);

		// Called once; the array's length fixes the page count and must not change while the pager
		// uses it.
		mTabSpecList = giveTabPagerSpec();
		mPageCount = mTabSpecList.length;

		mViewPager = new ViewPager(getApplicationContext());
		// Keeps up to four pages on each side attached, so with five tabs or fewer no page view is
		// ever removed.
		mViewPager.setOffscreenPageLimit(4);
		// The id comes from a constant string's hash, so it is the same on every run.
		mViewPager.setId("vp".hashCode());
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setOnPageChangeListener(onPageChangeListener);
		mSlidingTab=new SlidingTab(this);
		// The tab strip gets the same listener, so selection handling is shared.
		mSlidingTab.setViewPager(mViewPager,onPageChangeListener);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				mScrnWidth, DensityUtil.dip2px(40));
		mParent.addView(mSlidingTab, lp2);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				mScrnWidth, LayoutParams.MATCH_PARENT);
		mParent.addView(mViewPager, lp);
		
	}

	public abstract void onPageChanged(int position);

	public abstract TabPagerSpec[] giveTabPagerSpec();

	private PagerAdapter mPagerAdapter = new PagerAdapter() {

		// Pages are not inflated here: the spec's prebuilt view is added, and that same view is
		// the key object, which is why isViewFromObject compares by identity.
		@Override
		public View instantiateItem(ViewGroup container, int position) {
			View view = mTabSpecList[position].content;
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(android.view.View view, Object object) {
			return view == object;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mTabSpecList[position].indicator;
		}

		@Override
		public int getCount() {
			return mTabSpecList.length;
		}

	};
	ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			currentPageIndex = position;
			onPageChanged(currentPageIndex);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

	};
}
