/*
 * Converts between dp, sp and pixels and reports screen sizes, all through the application context
 * in F.AppContext. SBHEIGHT is a shared height that getHeight subtracts from the display height.
 * hasSmartBar sets it to 48dp for one device and refreshHasSB can reset it to 0, so the order of
 * those calls decides what getHeight returns.
 */
package com.mibevio.hftc.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.Log;

import com.mibevio.hftc.F;
import com.mibevio.hftc.act.widget.ActionBarLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class DensityUtil {

	/**
	 * Pixels that getHeight subtracts; 0 until hasSmartBar sets it.
	 */
	public static int SBHEIGHT = 0;

	public static int getHeight() {
		return F.AppContext.getResources().getDisplayMetrics().heightPixels - SBHEIGHT;
	}

	public static int getWidth() {
		return F.AppContext.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Example: at density 1.5, dip2px(1) gives (int)(1.5 + 0.5) = 2.
	 */
	public static int getPxPerDP() {
		return dip2px(1);
	}

	public static float getActBarHeight() {
		// Resolves the theme's actionBarSize; 0 if the attribute is absent.
		TypedArray actionbarSizeTypedArray = F.AppContext.obtainStyledAttributes(new int[] { android.R.attr.actionBarSize });
	    return actionbarSizeTypedArray.getDimension(0, 0);
	}
	/**
	 * Reads the internal status_bar_height dimen through reflection; any failure is printed and 0
	 * is returned.
	 */
	public static int getStatusBarHeight() {
		int resId = 0, statusBarHeight = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			resId = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = F.AppContext.getResources().getDimensionPixelSize(resId);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return statusBarHeight;
	}

	/**
	 * Subtracts the status bar and ActionBarLayout.TOPBAR_HEIGHT from getHeight, which has already
	 * taken off SBHEIGHT.
	 */
	public static float getHeightWithoutBars(Context context) {
		float statusBarHeight = DensityUtil.getStatusBarHeight();
		float actionBarHeight = ActionBarLayout.TOPBAR_HEIGHT;
		return DensityUtil.getHeight() - statusBarHeight - actionBarHeight;
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(float dpValue) {
		final float scale = F.AppContext.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds positive values to the nearest pixel: 10dp at density
		// 2.75 gives 27.5 + 0.5, truncated to 28.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
	 */
	public static int px2sp(float pxValue) {
		final float fontScale = F.AppContext.getResources().getDisplayMetrics().scaledDensity;
		// Example: 30px with scaledDensity 2 gives 15 + 0.5, truncated to 15.
		return (int) (pxValue / fontScale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 sp 的单位 转成为 px
	 */
	public static int sp2px(float spValue) {
		final float fontScale = F.AppContext.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	public static void hasSmartBar() {
		// Only the "mx2" device changes SBHEIGHT; the other two names match but do nothing.
		if (Build.DEVICE.equals("mx2")) {
			SBHEIGHT = dip2px(48);
		} else if (Build.DEVICE.equals("mx")) {
		} else if (Build.DEVICE.equals("m9")) {
		}
	}

	// 检查是不是有Smartbar
	public static void refreshHasSB() {

		try {
			Class<?> buildClass = Class.forName("android.os.Build");
			// Build.hasSmartBar exists only on some builds; elsewhere the lookup throws, the
			// exception is ignored and SBHEIGHT is unchanged.
			Method method = buildClass.getMethod("hasSmartBar");
			boolean has = (Boolean) method.invoke(null);
			Log.i("SBSBSBSBSB", "有sb?" + has);
			if (has)
				SBHEIGHT = 0;
		} catch (Exception e) {
		}
	}
}
