/*
 * Validates the password change input and, when it passes, shows a loading indicator and hands the
 * work to a background RefreshRunnable, whose result comes back through RefreshHandler.
 */
package com.mibevio.hftc.act.activity.user.changepass;

import com.mibevio.hftc.act.base.PresentertBase;
import com.mibevio.hftc.util.ThreadUtil;

public class Presenter extends PresentertBase<IView> implements IPresenter {
    private RefreshHandler handler = new RefreshHandler(this);

    public Presenter(IView view) {
        super(view);
    }


    /**
     * Checks run in order and stop at the first failure: for example, old "x" with new "12345"
     * fails the six-character minimum before the two new entries are compared.
     */
    public void onConfirmClick(String old, String new1, String new2) {
        if (old.length() == 0) {
            getView().showToast("你还没输入原密码呢");
        } else if (new1.length() < 6) {
            getView().showToast("您的密码太短了,太短了...");
        } else if (!new1.equals(new2)) {
            getView().showToast("两次密码不一致");
        } else {
            runChangePassword(old, new1);
        }
    }

    public void runChangePassword(String oldpass, String newpass) {
        getView().showLoading("正在修改密码");
        ThreadUtil.execute(new RefreshRunnable(handler, oldpass, newpass));
    }
}
