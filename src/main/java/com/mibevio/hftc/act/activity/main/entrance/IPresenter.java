/*
 * Actions the login screen forwards to its Presenter: the screen showing, a login with typed
 * credentials, and a guest login.
 */
package com.mibevio.hftc.act.activity.main.entrance;

import com.mibevio.hftc.act.base.IPresenterBase;

public interface IPresenter extends IPresenterBase {


	/**
	 * 在登录界面显示后触发，一般为onResume()的时候
	 */
	public  void onResume();

	/**
	 * 在登录的时候触发
	 */
	public  void  onLoginClick(String account,String password);

	/**
	 * 在使用游客登录的时候出发
	 */
	public  void  onGusetLoginClick();

}
