/*
 * Shows a PhotoView, the zoomable image view from the PhotoView library, filling the parent, with
 * a centered CircleProgress square of progressSize pixels drawn on top.
 */
package com.mibevio.hftc.act.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import uk.co.senab.photoview.PhotoView;

public class ProgressOperatableImageView extends RelativeLayout{
	/**
	 * Field initializers run after super(context), so getContext() is already set here.
	 */
	public PhotoView mImageView = new PhotoView(getContext());
	public CircleProgress mCircleProgress;
	public ProgressOperatableImageView(Context context,int progressSize) {
		super(context);
		RelativeLayout.LayoutParams lpImage = new LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		addView(mImageView, lpImage);
		mCircleProgress = new CircleProgress(getContext(),progressSize);

		RelativeLayout.LayoutParams lpProgress = new LayoutParams(progressSize,progressSize);
		lpProgress.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(mCircleProgress,lpProgress);
	}
	
	/**
	 * Only the image gets the listener; the progress view on top is a separate view.
	 */
	public void setImageViewClickListener(View.OnClickListener l) {
		mImageView.setOnClickListener(l);
	}
}
