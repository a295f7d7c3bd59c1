/*
 * Sent-side variant of the combine bubble: it tells the base class the head sits on the right and
 * supplies its own row layout, passing both constructors straight through.
 */
package com.mibevio.hftc.act.activity.chat.item;

import android.content.Context;
import android.util.AttributeSet;

import com.mibevio.hftc.R;

/**
 * Share or action bubble, sent, head on the right.
 */
public class Item_PaopaoCombineRight extends Item_PaopaoCombine {

    public Item_PaopaoCombineRight(Context context) {
        super(context);
    }

    public Item_PaopaoCombineRight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean headRight() {
        return true;
    }

    @Override
    protected int giveLayoutRes() {
        return R.layout.item_paopao_combine_right;
    }
}
