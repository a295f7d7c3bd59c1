/*
 * Spinner-looking row that inflates its layout into itself and only exposes a text view and an
 * icon. Callers set the shown text through getTextView and the image through setIcon. It holds no
 * selection state or list of choices.
 */
package com.mibevio.hftc.act.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibevio.hftc.R;

/**
 * 标配的Spinner
 */
public class StandardSpinner extends LinearLayout {

	private TextView tvText;
	private ImageView ivIcon;

	public StandardSpinner(Context context) {
		super(context);
		init();
	}

	public StandardSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void init() {
		inflate(getContext(), R.layout.widget_standard_spinner, this);

		tvText = (TextView) findViewById(R.id.tvText);
		ivIcon=(ImageView) findViewById(R.id.ivIcon);
	}

	
	public void setIcon(Drawable drawable){
		ivIcon.setImageDrawable(drawable);

	}
	
	
	public TextView getTextView() {
		return tvText;
	}

}
