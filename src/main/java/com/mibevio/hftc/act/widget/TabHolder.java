package com.mibevio.hftc.act.widget;

import android.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibevio.hftc.R;

/**
 * One bottom tab of the main screen: its icon, its name, its unread badge and the fragment it
 * shows.
 */
public class TabHolder {

    private RelativeLayout tabLayout;
    private ImageView btIcon;
    private TextView indicator;
    private TextView tvUnread;
    private int type;
    /**
     * Only held here; this class never attaches or shows the fragment.
     */
    private Fragment fragment;

    /**
     * tabLayout must contain ivIcon, tvName and tvUnread; otherwise findViewById gives null and
     * later calls fail.
     */
    public TabHolder(RelativeLayout tabLayout) {
        this.tabLayout = tabLayout;
        btIcon = (ImageView) tabLayout.findViewById(R.id.ivIcon);
        indicator = (TextView) tabLayout.findViewById(R.id.tvName);
        tvUnread = (TextView) tabLayout.findViewById(R.id.tvUnread);
    }

    public View getTabLayout() {
        return tabLayout;
    }

    public ImageView getBtIcon() {
        return btIcon;
    }

    public TextView getIndicator() {
        return indicator;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * No badge for 0; onlyDot shows an empty badge instead of the number.
     */
    public void updateUnreadCount(int count, boolean onlyDot) {
        // Same badge rules as the action-bar buttons: a negative count also hides the badge.
        UnreadMsg.showCount(tvUnread, count, onlyDot);
    }
}
