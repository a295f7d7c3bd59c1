/*
 * Wraps a single callback in a TextWatcher and leaves the before and after events empty.
 */
package com.mibevio.hftc.act.listener;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that only reports the text after each change.
 */
public class SimpleTextMatcher {

	public interface TextChange {
		void onTextChange(CharSequence s, int count);
	}

	public static TextWatcher create(final TextChange textChange) {
		return new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// count is the number of characters just inserted at start, so a deletion reports
				// 0 and pasting "abc" reports 3.
				textChange.onTextChange(s, count);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};
	}
}
