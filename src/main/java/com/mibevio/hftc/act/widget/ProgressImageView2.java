package com.mibevio.hftc.act.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ProgressImageView placed from XML, as the chat picture bubbles use it.
 */
public class ProgressImageView2 extends ProgressImageView {

    /**
     * Only the XML constructor exists; the view cannot be built in code from a Context alone.
     */
    public ProgressImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
