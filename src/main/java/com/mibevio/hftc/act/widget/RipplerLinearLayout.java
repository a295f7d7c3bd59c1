package com.mibevio.hftc.act.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout that shows the touch ripple when tapped.
 */
public class RipplerLinearLayout extends LinearLayout {

    public RipplerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The ripple is the foreground, so it draws over the children.
        WidgetFactory.addRipple(this);
    }
}
