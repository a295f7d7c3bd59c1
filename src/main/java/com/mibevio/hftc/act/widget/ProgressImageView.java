/*
 * Stacks an ImageView under a CircleProgress that is progressSize pixels square and centered. Each
 * constructor picks an init variant, and the AttributeSet constructor uses a size of 200.
 * init(int) makes the image fill the parent, while init(int, int) makes it wrap its content.
 */
package com.mibevio.hftc.act.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ProgressImageView extends RelativeLayout{
	public ImageView mImageView;
	public CircleProgress mCircleProgress;
	
	public ProgressImageView(Context context,int progressSize) {
		super(context);
		init(progressSize);
	}
	
	public ProgressImageView(Context context,int progressSize,int mode) {
		super(context);
		init(progressSize, mode);
	}

	public ProgressImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// XML inflation gives no size argument, so the progress view defaults to 200 × 200 px.
		init(200);//默认
	}

	public void init(int progressSize, int mode) {
		mImageView = new ImageView(getContext());
		RelativeLayout.LayoutParams lpImage = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		addView(mImageView, lpImage);
		mCircleProgress = new CircleProgress(getContext(),progressSize);

		RelativeLayout.LayoutParams lpProgress = new LayoutParams(progressSize,progressSize);
		// Added after the image, so it draws on top of it, centered in this layout.
		lpProgress.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(mCircleProgress,lpProgress);
	}

	public void init(int progressSize) {
		mImageView = new ImageView(getContext());
		RelativeLayout.LayoutParams lpImage = new LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		addView(mImageView, lpImage);
		mCircleProgress = new CircleProgress(getContext(),progressSize);

		RelativeLayout.LayoutParams lpProgress = new LayoutParams(progressSize,progressSize);
		lpProgress.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(mCircleProgress,lpProgress);
	}


}
