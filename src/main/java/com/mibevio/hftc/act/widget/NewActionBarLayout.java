/*
 * Provides a custom action bar: it inflates widget_actionbar into this FrameLayout and keeps
 * references to the home button, two titles, a logo, a divider and a container for operate
 * buttons. Each constructor calls init, which sets the background, inflates the layout, looks up
 * the child views and makes the divider transparent. Callers then set titles, make the home button
 * a back button, or add image, text or custom views to operateLayout. Each added view is also
 * recorded in operateBtnList. Extra content can be stacked into the frame itself with
 * addContentView.
 */
package com.mibevio.hftc.act.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.util.StringUtil;

import java.util.ArrayList;

/***
 * @className: NewActionBarLayout
 * @packageName: com.mibevio.hftc.act.widget
 * @description: 学校统一头部栏
 *               其内有开启按键功能的位置: 0-LEFT留给 HomeButton 点击填充方法
 *                                 1-RIGHT留给添加功能按钮 
 */
public class NewActionBarLayout extends FrameLayout {
	/**
	 * Bar height in pixels, read from the actionbar_height dimension. Image operate buttons use it
	 * as both width and height, and text buttons use it as their height. Field initializers run
	 * after the super constructor, so getResources() already works here.
	 */
	public int TOPBAR_HEIGHT = getResources().getDimensionPixelSize(R.dimen.actionbar_height);
	/**
	 * Inner padding for image operate buttons: 13 times the dp_unit dimension in pixels. For
	 * example, a dp_unit of 3 px gives 39 px on each side.
	 */
	private int padding = 13 * getResources().getDimensionPixelSize(R.dimen.dp_unit);
	private ImageButton ibtHome;
	private TextView tvTitle;
	private TextView tvTitle2;
	private ImageView ivLogo;
	private ImageView action_divider;
	/**
	 * Views added through the add* methods, in the order they were added. getOperateButtonList
	 * returns this same list object.
	 */
	private ArrayList<View> operateBtnList;
	private LinearLayout operateLayout;

	public NewActionBarLayout(Context context) {
		super(context);
		init();
	}

	public NewActionBarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NewActionBarLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ImageButton getHomeButton() {
		return ibtHome;
	}

	/**
	 * Only the field changes here. The inflated home button stays in the layout, and later
	 * setHomeBtn* calls act on the button passed in.
	 */
	public void setHomeButton(ImageButton ibt) {
		NewActionBarLayout.this.ibtHome = ibt;
	}

	public ArrayList<View> getOperateButtonList() {
		return operateBtnList;
	}

	public TextView getTvTitle() {
		return tvTitle;
	}

	public void setBackgroundResId(int resId) {
		setBackgroundResource(resId);
	}

	/**
	 * Method: init
	 * 
	 * @description: 初始化方法
	 */
	public void init() {
		// The background is set before inflating, and each findViewById below relies on the ids in
		// widget_actionbar.
		setBackgroundResId(R.color.actionbar_color);
		inflate(getContext(), R.layout.widget_actionbar, this);

		ibtHome = (ImageButton) findViewById(R.id.ibtHome);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle2 = (TextView) findViewById(R.id.tvTitle2);
		ivLogo = (ImageView) findViewById(R.id.ivLogo);
		action_divider = (ImageView) findViewById(R.id.action_divider);
		operateLayout = (LinearLayout) findViewById(R.id.operateLayout);
		operateBtnList = new ArrayList<View>();

		// The divider starts out transparent; callers can recolor it through getDivider.
		setDividerTRANSPARENT();
	}

	/**
	 * Method: showCenterLogo
	 * 
	 * @description: 设置中央Logo
	 */
	public void showCenterLogo() {
		ivLogo.setVisibility(View.VISIBLE);
	}

	/**
	 * Method: addOperateButton
	 * 
	 * @description: 添加右侧功能按钮
	 * @param drawableResId， ImageButton图片
	 * @param listener，点击后的事件
	 * @return ImageButton
	 */
	public ImageButton addOperateButton(int drawableResId, OnClickListener listener) {
		// The button goes into operateBtnList as well as operateLayout, so the list order matches
		// the child order of the layout.
		final ImageButton ibtn = new ImageButton(getContext());
		operateBtnList.add(ibtn);
		ibtn.setBackgroundResource(R.drawable.selector_transparent_13pctblack);
		ibtn.setPadding(padding, padding, padding, padding);
		ibtn.setScaleType(ScaleType.FIT_XY);
		ibtn.setImageResource(drawableResId);
		ibtn.setOnClickListener(listener);

		// Added as a square of TOPBAR_HEIGHT on each side, so the padding above shrinks the area
		// the FIT_XY image is stretched into.
		operateLayout.addView(ibtn, TOPBAR_HEIGHT, TOPBAR_HEIGHT);
		return ibtn;
	}

	public void addTextButton(String t, OnClickListener listener) {
		Button btn = new Button(getContext());
		btn.setBackgroundResource(R.drawable.selector_transparent_13pctblack);
		btn.setGravity(Gravity.CENTER);
		btn.setOnClickListener(listener);
		btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		btn.setTextColor(getResources().getColor(R.color.white));
		btn.setText(t);
		operateBtnList.add(btn);
		// Unlike image buttons, the width wraps the text while the height matches the bar.
		operateLayout.addView(btn, LayoutParams.WRAP_CONTENT, TOPBAR_HEIGHT);
	}

	/**
	 * Method: setHomeBtnAsBack
	 * 
	 * @description: 设置ActionBar HomeBtn 为返回键功能
	 * @param act
	 *            父Activity
	 */
	public void setHomeBtnAsBack(final Activity act) {
		// Shows the home button, swaps in the back icon and replaces any earlier click listener,
		// since a view holds only one listener.
		setHomeBtnVisibility(View.VISIBLE);
		setHomeBtnDrawable(R.drawable.icon_topbar_xiaopang_back);
		setHomeBtnClickLisener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// onBackPressed runs first, then the result is set to RESULT_CANCELED and finish()
				// is called, so the activity closes even if its back handling does not.
				act.onBackPressed();
				act.setResult(Activity.RESULT_CANCELED);
				act.finish();
			}
		});
	}

	public void setHomeBtnAsHome(final Activity act) {
	}

	public void setTittle(String tittle) {
		tvTitle.setText(tittle);
	}

	public void setTittle2(String tittle) {
		// A blank subtitle is hidden with GONE, so it takes no space. Otherwise the subtitle is
		// shown and its text is set.
		if(StringUtil.isBlank(tittle)) {
			tvTitle2.setVisibility(View.GONE);
		}
		else {
			tvTitle2.setVisibility(View.VISIBLE);
			tvTitle2.setText(tittle);
		}
	}

	public void setDividerTRANSPARENT() {
		action_divider.setBackgroundColor(Color.TRANSPARENT);
	}

	public void setHomeBtnDrawable(int drawableId) {
		ibtHome.setImageResource(drawableId);
	}

	public void setHomeBtnClickLisener(OnClickListener listener) {
		ibtHome.setOnClickListener(listener);
	}

	public void setHomeBtnVisibility(int visibility) {
		ibtHome.setVisibility(visibility);
	}

	/**
	 * Whatever layout params the caller's view had, it is forced into a TOPBAR_HEIGHT square. The
	 * listener replaces any listener the view already carried.
	 */
	public void addOperateButton(View view, OnClickListener listener) {
		operateBtnList.add(view);
		view.setOnClickListener(listener);
		operateLayout.addView(view, TOPBAR_HEIGHT, TOPBAR_HEIGHT);
	}

	/**
	 * Same sizing as the overload above, but the view's own click listener is kept.
	 */
	public void addOperateButton(View view) {
		operateBtnList.add(view);
		operateLayout.addView(view, TOPBAR_HEIGHT, TOPBAR_HEIGHT);
	}

	public ImageView getDivider() {
		return action_divider;
	}

	/**
	 * @param view
	 *            添加ActionBar之下的View内容
	 */
	public void addContentView(View view) {
		// Adds the view as a direct child of this FrameLayout, after the inflated bar. The view's
		// own layout params decide whether it overlaps the bar.
		addView(view);
	}

	public void setOperateBtnList(ArrayList<View> operateBtnList) {
		// Only the list reference is replaced. Views already in operateLayout are neither added
		// nor removed, so afterwards the list and the layout can hold different views.
		this.operateBtnList = operateBtnList;
	}

}
