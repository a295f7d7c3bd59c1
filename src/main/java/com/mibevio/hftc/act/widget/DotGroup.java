/*
 * A horizontal row of page-indicator dots for a ViewPager, with one ImageView per adapter page.
 * init must run before setCurrentItem, because it takes total from the adapter count and adds the
 * dots. setCurrentItem shows the chosen drawable on one dot and the unchosen drawable on the rest.
 */
package com.mibevio.hftc.act.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mibevio.hftc.R;
import com.mibevio.hftc.util.DensityUtil;

public class DotGroup extends LinearLayout {

    public DotGroup(Context context) {
        super(context);
    }

    public DotGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    int unchooseResId = R.drawable.circle_dot_fzdgrey;
    int chooseResId = R.drawable.circle_dot_zdgrey;
    private int dotSize;
    private ViewPager mViewPager;
    public int total;
    public int current;

    public void init(ViewPager vp) {
        // A dotSize of 0 means none was given, so 4 dp is used.
        if (dotSize == 0) this.dotSize = DensityUtil.dip2px(4.f);
        mViewPager = vp;
        total = mViewPager.getAdapter().getCount();
        current = 0;

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        for (int i = 0; i < total; i++) {
            ImageView ivDot = new ImageView(getContext());
            // Each slot is 2×dotSize wide with dotSize right padding, which leaves a dotSize image
            // and a dotSize gap. With 4 dp dots, each slot takes 8 dp.
            ivDot.setPadding(0, 0, dotSize, 0);
            addView(ivDot, dotSize * 2, dotSize);
        }
        setCurrentItem(0);
    }

    public void init(ViewPager vp, int dotSize, int unchooseResId, int chooseResId) {
        this.unchooseResId = unchooseResId;
        this.chooseResId = chooseResId;
        // This overload sets size and drawables before init(vp), which keeps them.
        this.dotSize = dotSize;
        init(vp);
    }

    /**
     * A cur outside 0 to total-1 leaves every dot unchosen.
     */
    public void setCurrentItem(int cur) {
        current = cur;
        for (int i = 0; i < total; i++) {
            ImageView iv = (ImageView) getChildAt(i);
            if (i == cur) {
                iv.setImageResource(chooseResId);
            } else {
                iv.setImageResource(unchooseResId);
            }
        }
    }
}
