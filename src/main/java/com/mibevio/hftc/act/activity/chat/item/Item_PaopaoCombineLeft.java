/*
 * Received-side variant of the combine bubble: it tells the base class the head sits on the left
 * and supplies its own row layout, passing both constructors straight through.
 */
package com.mibevio.hftc.act.activity.chat.item;

import android.content.Context;
import android.util.AttributeSet;

import com.mibevio.hftc.R;

/**
 * Share or action bubble, received, head on the left.
 */
public class Item_PaopaoCombineLeft extends Item_PaopaoCombine {

    public Item_PaopaoCombineLeft(Context context) {
        super(context);
    }

    public Item_PaopaoCombineLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean headRight() {
        return false;
    }

    @Override
    protected int giveLayoutRes() {
        return R.layout.item_paopao_combine_left;
    }
}
