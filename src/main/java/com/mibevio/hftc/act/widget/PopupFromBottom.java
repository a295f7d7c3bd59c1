/*
 * Shows and hides a panel sliding from the bottom over a fading backdrop. showPanel makes this
 * view visible, fades timeAllLayout in and slides timePartLayout up. hidePanel fades the backdrop
 * out, slides the panel down and sets this view to GONE when the slide ends. Tapping timeAllLayout
 * hides the panel. The optional ICallBack gets onShow or onHide at the start of each call, before
 * any animation runs.
 */
package com.mibevio.hftc.act.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mibevio.hftc.R;
import com.mibevio.hftc.util.DensityUtil;

public class PopupFromBottom extends RelativeLayout {
	LinearLayout timePartLayout;
	LinearLayout timeAllLayout;
	IPopupFromBottom ICallBack;


	public PopupFromBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this AttributeSet constructor exists, so the view is created from an XML layout.
		requestFocus();
		LayoutInflater.from(getContext()).inflate(R.layout.widget_popup_frombottom, this);
		timeAllLayout = (LinearLayout) findViewById(R.id.timeAllLayout);
		timePartLayout = (LinearLayout) findViewById(R.id.timePartLayout);
		timePartLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 防止点击面板时 背景关闭弹窗
			}
		});
		timeAllLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hidePanel();
			}
		});
	}

	public void setCallBack(IPopupFromBottom ICallBack) {
		this.ICallBack = ICallBack;
	}

	public void hidePanel() {
		// The callback fires as hiding starts, not when the view becomes GONE 200 ms later.
		if (ICallBack != null)
			ICallBack.onHide();
		AlphaAnimation aaA = new AlphaAnimation(1.0f, 0.0f);
		aaA.setDuration(200);
		timeAllLayout.startAnimation(aaA);

		// Moves the panel 1000 px down from its place over 200 ms. setFillAfter keeps it there
		// until the view is gone.
		TranslateAnimation aaB = new TranslateAnimation(0, 0, 0, 1000);
		aaB.setDuration(200);
		aaB.setFillAfter(true);
		timePartLayout.startAnimation(aaB);
		// The listener is attached after startAnimation but still takes effect, because the
		// animation only advances on later frames. GONE is set at its end.
		aaB.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				PopupFromBottom.this.setVisibility(View.GONE);
			}
		});
	}

	public void showPanel() {
		if (ICallBack != null)
			ICallBack.onShow();
		// The view must become VISIBLE before animating, because hidePanel leaves it GONE.
		setVisibility(View.VISIBLE);
		AlphaAnimation aaA = new AlphaAnimation(0.0f, 1.0f);
		aaA.setDuration(200);
		timeAllLayout.startAnimation(aaA);

		// The panel starts one screen height (DensityUtil.getHeight()) below its place and slides
		// up to its laid-out position.
		TranslateAnimation aaB = new TranslateAnimation(0, 0, DensityUtil.getHeight(), 0);
		aaB.setFillAfter(true);
		aaB.setDuration(200);
		timePartLayout.startAnimation(aaB);
	}

	public interface IPopupFromBottom {
		void onHide();

		void onShow();
	}
}
