/*
 * Presenter contract for the change-password screen: validate three entered strings, then run the
 * change.
 */
package com.mibevio.hftc.act.activity.user.changepass;

import com.mibevio.hftc.act.base.IPresenterBase;

public interface IPresenter extends IPresenterBase {
    void onConfirmClick(String old,String new1,String new2);
    void runChangePassword(String oldpass,String newpass);
}
