/*
 * Forwards toasts to DoUtil, which shows them short.
 */
package com.mibevio.hftc.util;

import android.content.Context;

public class ViewUtil {

	public static void showToast(Context ctx, String text) {
		DoUtil.showToast(ctx, text);
	}
}
