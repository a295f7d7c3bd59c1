/*
 * Keeps the view it was built with; handler is a public field this class never assigns.
 */
package com.mibevio.hftc.act.base;

import android.os.Handler;

public class NewBasePresenter<T extends NewBaseIView> {
	private T view;
	public NewBasePresenter(T view)
	{
		this.view=view;
	}
	public T getView() {
		return view;
	}
	public Handler handler;
	
	public Handler getHandler() {
		return handler;
	}
}
