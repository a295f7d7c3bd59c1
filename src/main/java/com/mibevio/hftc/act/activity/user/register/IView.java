/*
 * Callbacks through which the registration presenter drives its screen: page and title changes,
 * the step-two greeting, system choice, captcha image, department picker, retry prompt and
 * finishing. Act_Register implements all of them.
 */
package com.mibevio.hftc.act.activity.user.register;

import com.mibevio.hftc.act.base.IViewBase;
import com.mibevio.hftc.dao.dominother.DepartMajor;
import com.mibevio.hftc.dao.dominother.SchoolSystem;

import java.util.List;

public interface IView extends IViewBase {
	
	public void setTvTipS2(String name);

	public void changeTitle(String title);

	public void changePage(int page);

	public void myFinish();

	public void showDepartDialog(List<DepartMajor> list);

	public void showRegetSystemInfo();

	public void onSystemChoosed(SchoolSystem schoolSystem);

	public void setCaptchaImageUrl(String imageUrl);

}
