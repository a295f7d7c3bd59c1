/*
 * Callbacks a screen exposes for toasts, loading indicators and closing itself.
 */
package com.mibevio.hftc.act.base;

public interface BaseIView {
	void showToast(String string);
	void showLoading(String tip);
	void popUrGuest();
	void finish();
	void finish(int resultCode);
	void stopLoading();
}
