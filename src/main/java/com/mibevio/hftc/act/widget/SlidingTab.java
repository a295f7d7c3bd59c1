/*
 * Tab strip over a ViewPager. setViewPager builds one equal-width title per adapter page. It then
 * installs itself as the pager's page-change listener, which moves the indicator and forwards
 * every callback to the given listener. select colours the current title and resets the offset.
 * onDraw paints a 2dp bar at the bottom whose left edge is (position + offset) times the tab
 * width.
 */
package com.mibevio.hftc.act.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.util.DensityUtil;

/**
 * Tab strip over a ViewPager: one title per page from the adapter's getPageTitle, and a bar under
 * the current page that follows the swipe. Tapping a title turns to its page.
 */
public class SlidingTab extends LinearLayout {

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mPosition;
    private float mOffset;
    private Paint mPaint = new Paint();

    public SlidingTab(Context context) {
        super(context);
        setBackgroundColor(0xffffffff);
        mPaint.setColor(getResources().getColor(R.color.actionbar_color));
        // LinearLayout skips onDraw by default; without this call the indicator bar would never be
        // drawn.
        setWillNotDraw(false);
    }

    /**
     * The strip takes the pager's page-change listener and hands every change on to listener.
     */
    public void setViewPager(ViewPager vp, ViewPager.OnPageChangeListener listener) {
        mViewPager = vp;
        mListener = listener;
        removeAllViews();
        for (int i = 0; i < vp.getAdapter().getCount(); i++) {
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(vp.getAdapter().getPageTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(page);
                }
            });
            // A width of zero with weight 1 gives each tab an equal share of the strip.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // This replaces any listener already on the pager. The listener passed in is called on
        // every callback, so it must not be null.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a swipe from page 1 towards page 2, position stays 1 while positionOffset
                // runs from 0 to 1, so the bar slides smoothly.
                mPosition = position;
                mOffset = positionOffset;
                invalidate();
                mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
                mListener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mListener.onPageScrollStateChanged(state);
            }
        });
        // Marks the pager's current page at setup, since onPageSelected fires only when the page
        // changes.
        select(vp.getCurrentItem());
    }

    private void select(int position) {
        mPosition = position;
        mOffset = 0;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? mPaint.getColor() : 0xff666666);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        float w = getWidth() / (float) getChildCount();
        // With 4 tabs on a 400px strip, w is 100, so on page 1 at offset 0.5 the bar spans from
        // 150 to 250.
        float left = (mPosition + mOffset) * w;
        canvas.drawRect(left, getHeight() - DensityUtil.dip2px(2), left + w, getHeight(), mPaint);
    }
}
