package com.mibevio.hftc.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.mibevio.hftc.F;
import com.mibevio.hftc.R;

public class DoUtil {

	public static void showToast(Context ctx, String text) {
		Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Starts the activity sliding in from the right. A context that is not an Activity starts it
	 * in a new task, without the slide.
	 */
	public static void startActivityNiuB(Context ctx, Intent intent) {
		if (ctx instanceof Activity) {
			ctx.startActivity(intent);
			((Activity) ctx).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		} else {
			// Android refuses to start an activity from a non-Activity context unless this flag is
			// set.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(intent);
		}
	}

	/** The context must be an Activity, which gets the result. */
	public static void startActivityNiuB(Context ctx, Intent intent, int requestCode) {
		Activity act = (Activity) ctx;
		act.startActivityForResult(intent, requestCode);
		// The transition applies only when it is set right after the start call.
		act.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	/** Finishes the activity sliding out to the right. */
	public static void finish(Context ctx) {
		Activity act = (Activity) ctx;
		act.finish();
		// Called right after finish() so that it replaces the default closing animation.
		act.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	/**
	 * True for null, empty and whitespace-only text.
	 */
	public static boolean isNull(String s) {
		return StringUtil.isBlank(s);
	}

	/**
	 * An interrupt ends the wait early, and the caller is not told.
	 */
	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static int getVersionCode() {
		return F.getVersionCode();
	}

	public static String getVersionName(Context ctx) {
		return F.getVersionName();
	}
}
