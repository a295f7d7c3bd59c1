/*
 * Each constructor builds the whole grid at once from EMOTIONS in map order, ends it with a delete
 * cell, and puts seven cells in a row. init must supply the EditText before any cell is tapped,
 * because insert and delete read that field directly. insert replaces the current selection with
 * the code's spannable form. delete removes a whole code that ends at the cursor, or else one
 * character.
 */
package com.mibevio.hftc.component.smile;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mibevio.hftc.R;
import com.mibevio.hftc.util.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 表情面板: a grid of emotions that writes the tapped emotion's code into an EditText at the
 * cursor, and a delete key. EMOTIONS is the one table of codes and pictures;
 * StringUtil.stringToSpannableString draws the same codes as pictures.
 */
public class SmileLayout extends LinearLayout {

	/**
	 * Insertion order here is the order of the cells in the grid.
	 */
	public static final LinkedHashMap<String, Integer> EMOTIONS = new LinkedHashMap<String, Integer>();
	static {
		EMOTIONS.put("[微笑]", R.drawable.emotion_smile);
		EMOTIONS.put("[大笑]", R.drawable.emotion_laugh);
		EMOTIONS.put("[哭]", R.drawable.emotion_cry);
		EMOTIONS.put("[生气]", R.drawable.emotion_angry);
		EMOTIONS.put("[害羞]", R.drawable.emotion_shy);
		EMOTIONS.put("[惊讶]", R.drawable.emotion_surprise);
		EMOTIONS.put("[爱心]", R.drawable.emotion_heart);
		EMOTIONS.put("[赞]", R.drawable.emotion_good);
		EMOTIONS.put("[再见]", R.drawable.emotion_bye);
		EMOTIONS.put("[睡觉]", R.drawable.emotion_sleep);
		EMOTIONS.put("[汗]", R.drawable.emotion_sweat);
		EMOTIONS.put("[吐舌]", R.drawable.emotion_tongue);
	}

	private static final int COLUMNS = 7;

	private EditText editText;

	public SmileLayout(Context context) {
		super(context);
		createUI();
	}

	public SmileLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		createUI();
	}

	private void createUI() {
		setOrientation(VERTICAL);
		ArrayList<View> cells = new ArrayList<View>();
		for (final String code : EMOTIONS.keySet()) {
			cells.add(createCell(EMOTIONS.get(code), new OnClickListener() {
				@Override
				public void onClick(View v) {
					insert(code);
				}
			}));
		}
		cells.add(createCell(android.R.drawable.ic_input_delete, new OnClickListener() {
			@Override
			public void onClick(View v) {
				delete();
			}
		}));
		LinearLayout row = null;
		// Twelve emotions plus delete make 13 cells, so rows start at i = 0 and i = 7 and hold 7
		// and 6 cells.
		for (int i = 0; i < cells.size(); i++) {
			if (i % COLUMNS == 0) {
				row = new LinearLayout(getContext());
				addView(row, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			}
			// Zero width with weight 1 splits each row's width equally among its cells.
			row.addView(cells.get(i), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		// The last row keeps its cells the width of the others.
		row.setWeightSum(COLUMNS);
	}

	private View createCell(int resId, OnClickListener listener) {
		ImageView iv = new ImageView(getContext());
		// 8 dp converted to pixels: at density 2.0 this is 16, and the cast drops any fraction.
		int pad = (int) (8 * getResources().getDisplayMetrics().density);
		iv.setPadding(pad, pad, pad, pad);
		iv.setImageResource(resId);
		iv.setOnClickListener(listener);
		return iv;
	}

	public void init(EditText editText) {
		this.editText = editText;
	}

	private void insert(String code) {
		Editable text = editText.getText();
		// A selection end is -1 when there is no cursor, so the clamp turns it into 0. min and max
		// then order the two ends, because a selection can run backwards.
		int start = Math.max(editText.getSelectionStart(), 0);
		int end = Math.max(editText.getSelectionEnd(), 0);
		text.replace(Math.min(start, end), Math.max(start, end),
				StringUtil.stringToSpannableString(code, getContext()));
	}

	/** Deletes the emotion or the character before the cursor. */
	private void delete() {
		Editable text = editText.getText();
		int end = editText.getSelectionStart();
		if (end <= 0) {
			return;
		}
		// Only the text before the cursor is matched, so a code is removed whole only when it ends
		// right at the cursor. With "ab[赞]" and the cursor at 5, start becomes 2 and three
		// characters go. With the cursor at 4, only one character goes.
		String before = text.subSequence(0, end).toString();
		int start = end - 1;
		// No shown code ends with another, so at most one match sets start.
		for (String code : EMOTIONS.keySet()) {
			if (before.endsWith(code)) {
				start = end - code.length();
			}
		}
		text.delete(start, end);
	}
}
