/*
 * Screen callbacks used by NewBasePresenter and NewBaseHandler for toasts, loading and closing.
 */
package com.mibevio.hftc.act.base;

public interface NewBaseIView {
	void showToast(String string);
	void showLoading(String tip);
	void finish();
	void finish(int resultCode);
	void stopLoading();
}
