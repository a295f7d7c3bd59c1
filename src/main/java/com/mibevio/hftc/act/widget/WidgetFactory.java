package com.mibevio.hftc.act.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mibevio.hftc.component.push2refresh.PullToRefreshListView;
import com.mibevio.hftc.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * The app's standard views built in code.
 */
public class WidgetFactory {

    public static TextView createTextView(Context ctx, String text, int color, int sp) {
        TextView tv = new TextView(ctx);
        tv.setText(text);
        tv.setTextColor(color);
        // Sized in sp, so the text follows the user's font scale.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return tv;
    }

    /**
     * color and sp of 0 keep the platform's defaults.
     */
    public static EditText createEditText(Context ctx, String hint, int color, int sp) {
        EditText et = new EditText(ctx);
        et.setHint(hint);
        // Because 0 means the default here, fully transparent black text cannot be requested.
        if (color != 0) {
            et.setTextColor(color);
        }
        if (sp != 0) {
            et.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        }
        return et;
    }

    /**
     * scrollLoad: reaching the end of the list loads more.
     */
    public static PullToRefreshListView createPullToRefreshListView(Context ctx, boolean scrollLoad) {
        PullToRefreshListView p2r = setDefaultPullToRefreshListView(new PullToRefreshListView(ctx));
        p2r.setScrollLoadEnabled(scrollLoad);
        return p2r;
    }

    /**
     * A plain list (no divider, no selector), no pull-up, and pictures paused while it flings.
     */
    public static PullToRefreshListView setDefaultPullToRefreshListView(PullToRefreshListView p2r) {
        ListView lv = p2r.getRefreshableView();
        lv.setDivider(null);
        // Cache color 0 keeps the list from painting a solid color behind its rows while
        // scrolling.
        lv.setCacheColorHint(0);
        // A transparent selector gives no highlight on tap.
        lv.setSelector(new ColorDrawable(0));
        p2r.setPullLoadEnabled(false);
        // Both flags are true, so picture loading pauses while the list scrolls and while it
        // flings.
        p2r.setOnScrollListener(new PauseOnScrollListener(ImageLoaderUtil.getImageLoader(p2r.getContext()), true, true));
        return p2r;
    }

    /**
     * The platform's touch ripple over the view.
     */
    static void addRipple(View v) {
        TypedArray ta = v.getContext().obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        // View.setForeground exists from API 23 on.
        v.setForeground(ta.getDrawable(0));
        // The TypedArray is recycled once the drawable has been read.
        ta.recycle();
    }
}
