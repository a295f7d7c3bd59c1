/*
 * Received text bubble: the text is set by Item_PaopaoTxt, and this class only gives a left-side
 * head flag and its own row layout.
 */
package com.mibevio.hftc.act.activity.chat.item;

import android.content.Context;
import android.util.AttributeSet;

import com.mibevio.hftc.R;

/**
 * Text bubble, received, head on the left.
 */
public class Item_PaopaoTxtLeft extends Item_PaopaoTxt {

    public Item_PaopaoTxtLeft(Context context) {
        super(context);
    }

    public Item_PaopaoTxtLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean headRight() {
        return false;
    }

    @Override
    protected int giveLayoutRes() {
        return R.layout.item_paopao_txt_left;
    }
}
