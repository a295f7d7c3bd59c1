package com.mibevio.hftc.act.widget;

import android.content.Context;
import android.widget.ImageButton;

/**
 * The action bar the common screens build in code. TOPBAR_HEIGHT is static here so a screen can
 * size the bar it adds; each new bar sets it from the dimension resource.
 */
public class ActionBarLayout extends NewActionBarLayout {

	public static int TOPBAR_HEIGHT;

	public ActionBarLayout(Context context) {
		super(context);
		// A static copy of the parent's height; reads made before any bar is built see 0.
		TOPBAR_HEIGHT = super.TOPBAR_HEIGHT;
	}

	public ImageButton getBtnHome() {
		return getHomeButton();
	}
}
