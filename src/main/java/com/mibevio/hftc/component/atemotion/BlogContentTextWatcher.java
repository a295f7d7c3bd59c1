/*
 * After each change, it counts the characters left against wordsLimit and writes that number, in
 * red below zero. It shows the confirm button only when the limit holds and
 * StringUtil.StringLengthExceptSpaceLine gives more than zero for the text.
 */
package com.mibevio.hftc.component.atemotion;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.mibevio.hftc.util.StringUtil;

/**
 * Shows how many characters are left and offers the confirm button only for text that is not
 * blank and within the limit. Either view may be null.
 */
public class BlogContentTextWatcher implements TextWatcher {

    private View btConfirm;
    private TextView tvWordsCount;
    private BlogEditText blogEditText;
    private int wordsLimit;

    public BlogContentTextWatcher(View btConfirm, TextView tvWordsCount, BlogEditText blogEditText, int wordsLimit) {
        this.btConfirm = btConfirm;
        this.tvWordsCount = tvWordsCount;
        this.blogEditText = blogEditText;
        this.wordsLimit = wordsLimit;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The count comes from the edit text's length, not from s; with a limit of 140 and 150
        // characters, left is -10.
        int left = wordsLimit - blogEditText.length();
        if (tvWordsCount != null) {
            tvWordsCount.setText("" + left);
            tvWordsCount.setTextColor(left < 0 ? 0xffff4444 : 0xff999999);
        }
        if (btConfirm != null) {
            boolean ok = left >= 0 && StringUtil.StringLengthExceptSpaceLine(s.toString()) > 0;
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // when it appears.
            btConfirm.setVisibility(ok ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
