/*
 * Compound text field made of an optional icon, an EditText and a clear button, all taken from an
 * inflated layout. XML attributes are read in the constructor and then applied by init. After
 * that, a text watcher and a focus listener together drive the clear button's visibility and
 * switch the border between normal and active drawables.
 */
package com.mibevio.hftc.act.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mibevio.hftc.R;

/**
 * 标配的EditText
 */
public class StandardEditText extends LinearLayout implements
		View.OnClickListener {

	/**
	 * Default size in pixels, used when the attribute is absent; it is read after the superclass
	 * constructor has run.
	 */
	private int textSize = this.getResources()
			.getDimensionPixelSize(R.dimen.textsize_18sp);
	private String hint;
	private Drawable icon;
	private ImageView ivIcon;
	private EditText etText;
	private Button btClear;
	private boolean singleLine;

	private LinearLayout layout;

	/**
	 * Without attributes, hint and icon stay null and singleLine stays false, so init hides the
	 * icon and sets no hint.
	 */
	public StandardEditText(Context context) {
		super(context);
		init();
	}

	public StandardEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.StandardEditText);
		// 属性下标：0 提示文字，1 字号，2 图标，3 单行
		textSize = a.getDimensionPixelSize(1, textSize);
		hint = a.getString(0);
		icon = a.getDrawable(2);
		singleLine = a.getBoolean(3, false);
		a.recycle();

		// Must come after the attribute reads, because init applies textSize, hint, icon and
		// singleLine to the child views.
		init();
	}

	public void setEditTextCode()
	{
		//设置为密码输入模式
		etText.setInputType(InputType.TYPE_CLASS_TEXT | 
	            InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}
	
	public void init() {

		// With attachToRoot true the inflater returns this widget itself, so the border drawables
		// are set on the whole control.
		layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(
				R.layout.widget_standard_edittext, this, true);
		layout.setBackgroundResource(R.drawable.border_edittext_normal);

		ivIcon = (ImageView) layout.findViewById(R.id.ivIcon);
		etText = (EditText) layout.findViewById(R.id.etText);
		btClear = (Button) layout.findViewById(R.id.btClear);

		setIcon(icon);
		etText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		etText.setHint(hint);
		if (singleLine) {
			etText.setSingleLine();
		}

		btClear.setOnClickListener(this);
		etText.addTextChangedListener(mTextWatcher);
		etText.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					layout.setBackgroundResource(R.drawable.border_edittext_active);
					// Gaining focus shows the clear button only when there is text to clear.
					if (etText.getText().toString().length() != 0) {
						btClear.setVisibility(View.VISIBLE);
					}
				} else {
					layout.setBackgroundResource(R.drawable.border_edittext_normal);
					btClear.setVisibility(View.GONE);
				}
			}
		});

		invalidate();
	}

	public void setIcon(Drawable drawable) {
		if (drawable == null) {
			ivIcon.setVisibility(View.GONE);
		} else {
			ivIcon.setVisibility(View.VISIBLE);
			ivIcon.setImageDrawable(drawable);
		}
	}

	public void setHint(String hint) {
		etText.setHint(hint);
	}

	public String getText() {
		return etText.getText().toString();
	}

	public EditText getEditText() {
		return etText;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btClear:
			// Emptying the text fires afterTextChanged, which hides the clear button again.
			etText.setText("");
			break;

		default:
			break;
		}
	}

	TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Runs on every edit, including a programmatic setText, and does not check focus, so
			// the button can appear while the field is unfocused.
			if (s.length() == 0) {
				btClear.setVisibility(View.GONE);
			} else {
				btClear.setVisibility(View.VISIBLE);
			}
		}
	};

}
