/*
 * Frame holding a full-size icon button with a badge over its top right corner. The click listener
 * goes to the button. updateUnreadCount and the shared static showCount, also used by TabHolder,
 * set the badge's visibility, text, size and red rounded background.
 */
package com.mibevio.hftc.act.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.util.DensityUtil;

/**
 * Action-bar icon button with an unread badge at its top right.
 */
public class UnreadMsg extends FrameLayout {

    private ImageButton ibtIcon;
    private TextView tvUnread;

    public UnreadMsg(Context context, View.OnClickListener listener) {
        super(context);
        int padding = DensityUtil.dip2px(13);
        ibtIcon = new ImageButton(context);
        ibtIcon.setBackgroundResource(R.drawable.selector_transparent_13pctblack);
        ibtIcon.setPadding(padding, padding, padding, padding);
        ibtIcon.setScaleType(ImageButton.ScaleType.FIT_XY);
        ibtIcon.setOnClickListener(listener);
        addView(ibtIcon, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        tvUnread = new TextView(context);
        tvUnread.setTextColor(0xffffffff);
        tvUnread.setTextSize(10);
        tvUnread.setGravity(Gravity.CENTER);
        // Hidden until a count above 0 arrives.
        tvUnread.setVisibility(GONE);
        addView(tvUnread, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    public void setIconResId(int resId) {
        ibtIcon.setImageResource(resId);
    }

    public void updateUnreadCount(int count, boolean onlyDot) {
        showCount(tvUnread, count, onlyDot);
    }

    /**
     * The badge: hidden for 0, a red dot when onlyDot, else the count (99+ above 99).
     */
    static void showCount(TextView tvUnread, int count, boolean onlyDot) {
        tvUnread.setVisibility(count > 0 ? VISIBLE : GONE);
        // For example, 5 shows "5" and 150 shows "99+"; with onlyDot, any count shows no text.
        tvUnread.setText(onlyDot ? "" : count > 99 ? "99+" : "" + count);
        int size = DensityUtil.dip2px(onlyDot ? 4 : 8);
        // The minimum side is twice the size: 8dp for a dot and 16dp with a number.
        tvUnread.setMinWidth(size * 2);
        tvUnread.setMinHeight(size * 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xffff4444);
        // A corner radius of half the minimum side makes a circle, or a pill when the text is
        // wider, as with "99+".
        bg.setCornerRadius(size);
        tvUnread.setBackground(bg);
    }
}
