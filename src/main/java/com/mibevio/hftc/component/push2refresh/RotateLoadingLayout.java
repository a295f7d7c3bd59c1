/*
 * Extends LoadingLayout with a system sync icon placed first in mContent. onPull gives the icon a
 * still rotation from the pull amount. onStateChanged lets the parent handle the state first, then
 * starts an endless spin on REFRESHING and clears the spin on every other state.
 */
package com.mibevio.hftc.component.push2refresh;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * Pull-down header: the arrow turns with the pull and spins while refreshing.
 */
public class RotateLoadingLayout extends LoadingLayout {

	public static Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();

	private ImageView mArrow;

	public RotateLoadingLayout(Context context) {
		super(context, "下拉可以刷新", "松开后刷新", "正在加载...", "没有更多数据了");
		mArrow = new ImageView(context);
		mArrow.setImageResource(android.R.drawable.ic_popup_sync);
		mContent.addView(mArrow, 0);
	}

	@Override
	public void onPull(float scale) {
		// Rotation grows linearly with scale: 0.5 gives 90 degrees and 1 gives 180.
		mArrow.setRotation(scale * 180);
	}

	@Override
	protected void onStateChanged(State state) {
		super.onStateChanged(state);
		if (state == State.REFRESHING) {
			// Two full turns every 1200 ms around the icon's centre, repeated until clearAnimation
			// stops it.
			RotateAnimation anim = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			anim.setDuration(1200);
			anim.setRepeatCount(Animation.INFINITE);
			anim.setInterpolator(ANIMATION_INTERPOLATOR);
			mArrow.startAnimation(anim);
		} else {
			mArrow.clearAnimation();
		}
	}
}
