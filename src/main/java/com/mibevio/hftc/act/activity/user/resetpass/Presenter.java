/*
 * Validates a new password and posts an alter-password request for the student number taken from
 * the intent. On success it saves the new credentials and finishes with RESULT_OK. onInit must run
 * before onConfirmClick, because funId is set there and passed to runReset.
 */
package com.mibevio.hftc.act.activity.user.resetpass;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.mibevio.hftc.act.base.NewBasePresenter;
import com.mibevio.hftc.dao.dominother.User;
import com.mibevio.hftc.network2.Callback;
import com.mibevio.hftc.network2.Network;
import com.mibevio.hftc.network2.RequestFactoryUser;
import com.mibevio.hftc.network2.Response;

public class Presenter extends NewBasePresenter<IView> {

    private String funId;

    public Presenter(IView view) {
        super(view);
    }

    public void onInit(Intent it) {
        try {
            // Upper-cased, e.g. "ab12" becomes "AB12"; missing extras or a missing key throw and
            // close the screen.
            funId = it.getExtras().getString("funId").toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
            getView().finish();
        }
    }

    public void onConfirmClick(String p1, String p2) {
        // Checks run in order: empty, then the 6 to 12 length range, then the match; only the
        // first failure is shown.
        if (p1.length() < 1)
            getView().showToast("你还没填密码呐⊙▽⊙。");
        else if (p1.length() > 12 || p1.length() < 6)
            getView().showToast("密码需在6-12字之间");
        else if (!p1.equals(p2))
            getView().showToast("两次密码输入不一致");
        else
            runReset(funId, p1);
    }

    /**
     * One handler is reused for every reset request's callbacks.
     */
    private Handler handler = new Handler();

    public void runReset(final String funId, final String newPass) {
        getView().showLoading("正在设定新密码");
        Network.post(
                RequestFactoryUser.UserAlterPassword(funId, newPass),
                handler, new Callback() {
                    @Override
                    public void onCommon(Response response, String message) {
                        getView().stopLoading();
                        getView().showToast(message);
                    }

                    @Override
                    public void onError(Response response, String message) {
                    }

                    @Override
                    public void onSuccess(Response response, String message) {
                        // Saves funId with the new password for the next login.
                        User.saveLoginInfo(funId, newPass);
                        // Finishes with RESULT_OK so the caller can tell the reset succeeded.
                        getView().finish(Activity.RESULT_OK);
                    }
                });
    }

}
