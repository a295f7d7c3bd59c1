/*
 * Builds a row of dot image views for a fixed page count and marks one as current through the
 * inherited setCurrentItem.
 */
package com.mibevio.hftc.act.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;

import com.mibevio.hftc.util.DensityUtil;

/**
 * DotGroup for a known number of pages, without a ViewPager to count them.
 */
public class DotGroup2 extends DotGroup {

    public DotGroup2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(int total) {
        // Keeps whatever dot pictures the fields already hold, uses a 4dp dot and starts at page
        // 0.
        init(total, 0, DensityUtil.dip2px(4.f), unchooseResId, chooseResId);
    }

    public void init(int total, int current, int dotSize, int unchooseResId, int chooseResId) {
        this.unchooseResId = unchooseResId;
        this.chooseResId = chooseResId;
        this.total = total;
        removeAllViews();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < total; i++) {
            ImageView ivDot = new ImageView(getContext());
            ivDot.setPadding(0, 0, dotSize, 0);
            // Each slot is twice the dot size wide, with the right half as padding, so a 4px dot
            // takes 8px including a 4px gap.
            addView(ivDot, dotSize * 2, dotSize);
        }
        setCurrentItem(current);
    }
}
