/*
 * Screen operations the login Presenter calls: opening the help dialog, registration or the main
 * screen, filling the fields, and locking or unlocking the form around a login.
 */
package com.mibevio.hftc.act.activity.main.entrance;

import com.mibevio.hftc.act.base.IViewBase;

public interface IView extends IViewBase {

    /**
     * 显示问题对话框
     */
    public  void  showProblemDialog();

    /**
     * 跳转至注册
     */
    public void gotoRegist();

    /**
     * 跳转至主页面
     */
    public void  gotoMain();

    /**
     * 赋值编辑框,一般在界面显示的时候调用
     */
    public void  fillEditText(String account , String password);

    /**
     * 开始登录,当点击登录按钮时调用
     */
    public void  startLogin();

    /**
     * 结束登录
     */
    public void  endLogin();
}
