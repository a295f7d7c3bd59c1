/*
 * Sent text bubble: the text is set by Item_PaopaoTxt, and this class only gives a right-side head
 * flag and its own row layout.
 */
package com.mibevio.hftc.act.activity.chat.item;

import android.content.Context;
import android.util.AttributeSet;

import com.mibevio.hftc.R;

/**
 * Text bubble, sent, head on the right.
 */
public class Item_PaopaoTxtRight extends Item_PaopaoTxt {

    public Item_PaopaoTxtRight(Context context) {
        super(context);
    }

    public Item_PaopaoTxtRight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean headRight() {
        return true;
    }

    @Override
    protected int giveLayoutRes() {
        return R.layout.item_paopao_txt_right;
    }
}
