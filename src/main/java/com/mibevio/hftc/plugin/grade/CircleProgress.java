/*
 * Draws a progress ring: a faint full circle with a solid arc over it, starting at the top and
 * sweeping clockwise in proportion to the progress. setProgressWithAnim computes values on a Timer
 * thread and hands each one to the Handler, so setProgress runs on the thread that created the
 * view.
 */
package com.mibevio.hftc.plugin.grade;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.mibevio.hftc.R;
import com.mibevio.hftc.util.DensityUtil;
import com.mibevio.hftc.util.MathUtil;

import java.util.Timer;
import java.util.TimerTask;

public class CircleProgress extends View {

	private Paint mRingPaint;
	private Paint mRingBackgroundPaint;
	/**
	 * These are colour resource ids, not colours; initVariable resolves them once.
	 */
	private int mRingColor = R.color.white;
	private int mRingBackgroundColor = R.color.alpha_20pct_white;
	private float mStrokeWidth;
	private float mRingRadius;
	private int mXCenter;
	private int mYCenter;

	private int mTotalProgress = 100;
	private double mInstanceProgress;

	public CircleProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		initVariable();
	}

	private void initVariable() {
		// Both rings are 2 dp wide.
		mStrokeWidth = DensityUtil.getPxPerDP() * 2;
		mRingPaint = new Paint();
		mRingPaint.setAntiAlias(true);
		mRingPaint.setColor(getResources().getColor(mRingColor));
		mRingPaint.setStyle(Paint.Style.STROKE);
		mRingPaint.setStrokeWidth(mStrokeWidth);

		mRingBackgroundPaint = new Paint();
		mRingBackgroundPaint.setAntiAlias(true);
		mRingBackgroundPaint.setColor(getResources().getColor(
				mRingBackgroundColor));
		mRingBackgroundPaint.setStyle(Paint.Style.STROKE);
		mRingBackgroundPaint.setStrokeWidth(mStrokeWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mXCenter = getWidth() / 2;
		mYCenter = getHeight() / 2;
		// A negative progress draws nothing, not even the background ring.
		if (mInstanceProgress >= 0) {// 显示前进度条
			RectF oval = new RectF();
			oval.left = mXCenter - mRingRadius;
			oval.top = mYCenter - mRingRadius;
			oval.right = mXCenter - mRingRadius + 2 * mRingRadius;
			oval.bottom = mYCenter - mRingRadius + 2 * mRingRadius;
			canvas.drawArc(oval, 0, 360, false, mRingBackgroundPaint);
			// The sweep is 360 times progress over 100: a progress of 80 gives 288 degrees,
			// starting from -90, which is the top.
			canvas.drawArc(oval, -90, 360
					* ((float) mInstanceProgress / mTotalProgress), false,
					mRingPaint);
		}
	}

	/**
	 * The radius is in pixels and stays 0 until this is called, so it must be set before the ring
	 * can show.
	 */
	public void setRadius(int px) {
		mRingRadius = px;
	}

	public void setProgress(double progress) {// 将进度获取到主页面达到显示动画目的
		this.mInstanceProgress = progress;
		postInvalidate();
	}

	double time;

	/*
	 * 使用handler 控制动画效果
	 */
	public void setProgressWithAnim(final int finalProgress, final int mills) {
		// Resetting time makes each call restart the curve. After a 600 ms delay the task runs
		// every 10 ms, so 1500 ms gives 150 updates before the timer cancels itself.
		time = 0;
		final Timer timer = new Timer();
		TimerTask timerTask = new TimerTask() {

			@Override
			public void run() {
				if (time >= mills) {
					timer.cancel();
				} else {
					// The value is computed by MathUtil.getMagicValue for the elapsed time out of
					// mills, from a start of 0 toward finalProgress.
					double progress = MathUtil.getMagicValue(0, finalProgress,
							0.4, time, mills);
					Message message = new Message();
					Bundle b = new Bundle();
					b.putDouble("progress", progress);
					message.setData(b);
					handler.sendMessage(message);
				}
				time += 10;
			}
		};
		timer.schedule(timerTask, 600, 10);
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			setProgress(msg.getData().getDouble("progress"));
		}

	};

}
