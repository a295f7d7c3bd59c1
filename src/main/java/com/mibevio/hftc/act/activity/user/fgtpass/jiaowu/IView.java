/*
 * Callbacks the identity-check presenter uses to update the form, offer a retry, open the reset
 * screen and show the captcha.
 */
package com.mibevio.hftc.act.activity.user.fgtpass.jiaowu;

import com.mibevio.hftc.act.base.NewBaseIView;
import com.mibevio.hftc.dao.dominother.SchoolSystem;

public interface IView extends NewBaseIView {

    void onSystemChoosed(SchoolSystem schoolSystem);

    void showRegetSystemInfo();

    void gotoResetPass(String funId);

    void setCaptchaImageUrl(String imageUrl);

}
