package com.mibevio.hftc.act.widget;

import android.view.View;

/**
 * One page of Act_Common_TabPager: its view and its tab title.
 */
public class TabPagerSpec {
    public View content;
    /**
     * The tab's title text, not a view.
     */
    public String indicator;
}
