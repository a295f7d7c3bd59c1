package com.mibevio.hftc.act.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that shows the touch ripple when tapped.
 */
public class RipplerReletiveLayout extends RelativeLayout {

    public RipplerReletiveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set as foreground, so the ripple covers the children too.
        WidgetFactory.addRipple(this);
    }
}
