/*
 * Screen callbacks used by BaseHandler and PresentertBase for toasts, loading and closing.
 */
package com.mibevio.hftc.act.base;

public interface IViewBase {
	void showToast(String string);
	void showLoading(String tip);
	void popUrGuest();
	void finish();
	void finish(int resultCode);
	void stopLoading();
}
