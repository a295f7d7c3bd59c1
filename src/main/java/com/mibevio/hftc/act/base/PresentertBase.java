/*
 * Presenter base that only stores the view passed at construction.
 */
package com.mibevio.hftc.act.base;

public class PresentertBase<T extends IViewBase> {
	private T view;
	
	public PresentertBase(T view)
	{
		this.view=view;
	}
	
	public T getView() {
		return view;
	}
}
