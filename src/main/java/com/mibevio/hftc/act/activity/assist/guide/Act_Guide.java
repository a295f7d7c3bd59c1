/*
 * Shows a five-page swipeable guide with a dot indicator, and records the current guide version as
 * seen. onCreate relies on initData having set mInflater and imageList by the time super.onCreate
 * returns, then inflates the pages into that array. The adapter hands out these pre-inflated pages
 * by position, and the page-change listener keeps the dots in step. The start button closes the
 * guide, while Back asks for confirmation first.
 */
package com.mibevio.hftc.act.activity.assist.guide;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mibevio.hftc.R;
import com.mibevio.hftc.S;
import com.mibevio.hftc.act.base.Act_Common_Linear;
import com.mibevio.hftc.act.widget.DotGroup;
import com.mibevio.hftc.constants.SpKey;
import com.mibevio.hftc.util.SpUtil;

public class Act_Guide extends Act_Common_Linear {

	LayoutInflater mInflater;

	View imageList[];

	ViewPager viewpager;

	DotGroup dotGroup;
	
	@Override
	protected void initData() {
		mInflater = LayoutInflater.from(this);
		imageList = new View[5];
		// Saved as soon as data is set up, so the guide counts as seen even if the user leaves on
		// the first page.
		SpUtil.saveInt(SpKey.GUIDE_VERSION_SEEN, S.GUIDE_VERSION);
		
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	getActionBarM().setVisibility(View.GONE);
    	imageList[0] = mInflater.inflate(R.layout.act_guide_1, null);
    	imageList[1] = mInflater.inflate(R.layout.act_guide_2, null);
    	imageList[2] = mInflater.inflate(R.layout.act_guide_3, null);
    	imageList[3] = mInflater.inflate(R.layout.act_guide_4, null);
    	imageList[4] = mInflater.inflate(R.layout.act_guide_5, null);

    	mInflater.inflate(R.layout.act_guide, mParent);
    	viewpager = (ViewPager) findViewById(R.id.viewpager);
    	// A limit of 6 covers all five pages, so ViewPager keeps them rather than destroying and
    	// re-creating them while swiping.
    	viewpager.setOffscreenPageLimit(6);
    	viewpager.setId("vp".hashCode());
    	viewpager.setAdapter(mPagerAdapter);
    	dotGroup = (DotGroup) findViewById(R.id.dotGroup);
    	dotGroup.init(viewpager,dp2px(12),R.drawable.circle_dot_darkbg_grey,R.drawable.circle_dot_darkbg_orange);
    	viewpager.setOnPageChangeListener(mPageChangeListener);
    }
    public void onStartClick(View v){
    	finish();
    }

	PagerAdapter mPagerAdapter = new PagerAdapter() {


		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getCount() {
			// The page count follows the array length, so a new page needs a larger array in
			// initData and an inflate call in onCreate.
			return imageList.length;
		}


		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			// Reuses the pre-inflated view for that position instead of inflating a new one. A
			// view that still has a parent cannot be added again, so destroyItem must have removed
			// it first.
			View v = imageList[position];
			container.addView(v, position);
			return v;
		}

	};

	ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			dotGroup.setCurrentItem(arg0);
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and shows a dialog. "不看了" calls finish(RESULT_CANCELED), and "继续看" only
		// dismisses it. Every other key returns false.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			new AlertDialog.Builder(this)
			.setMessage("设计师作图不易，且看且珍惜")
			.setNegativeButton("不看了", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish(RESULT_CANCELED);
				}
			})
			.setPositiveButton("继续看", null)
			.create().show();
			return true;
		}
		return false;
	}
}
