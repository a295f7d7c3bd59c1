/*
 * Base activity for the app's screens. It locks the screen to portrait before creation, records
 * the screen width in pixels, and offers shared view helpers: a toast, one loading dialog, a guest
 * popup, keyboard hiding and finishing with a result code. showLoading and stopLoading share the
 * same dialog, so they can be called repeatedly and in any order.
 */
package com.mibevio.hftc.act.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mibevio.hftc.util.DensityUtil;
import com.mibevio.hftc.util.DialogUtil;
import com.mibevio.hftc.util.DoUtil;
import com.mibevio.hftc.util.StringUtil;

/**
 * Portrait activity with the view methods every screen's presenter calls (IViewBase).
 */
public abstract class ParentActivity extends Activity {

	protected int mScrnWidth;
	private ProgressDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set ahead of super.onCreate, so the orientation request is already in place when the
		// base class creates the activity.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		// Read once at creation, in pixels; it is not updated afterwards.
		mScrnWidth = getResources().getDisplayMetrics().widthPixels;
	}

	/** Blank text shows nothing: handlers pass every reply's tip, which is often empty. */
	public void showToast(String text) {
		if (!StringUtil.isBlank(text)) {
			DoUtil.showToast(this, text);
		}
	}

	public void showLoading(String tip) {
		// One dialog per activity: a second showLoading only changes the message on the same
		// dialog.
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
		}
		loadingDialog.setMessage(tip);
		loadingDialog.show();
	}

	public void stopLoading() {
		// Does nothing if showLoading was never called or the dialog is already gone.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public void popUrGuest() {
		DialogUtil.popURGuest(this);
	}

	public void finish(int resultCode) {
		setResult(resultCode);
		finish();
	}

	/** Closes the soft keyboard of the focused view. */
	public void hideKeyboard() {
		// Without a focused view there is no window token to pass, so nothing is closed.
		View focus = getCurrentFocus();
		if (focus != null) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	protected int dp2px(int dp) {
		return DensityUtil.dip2px(dp);
	}
}
