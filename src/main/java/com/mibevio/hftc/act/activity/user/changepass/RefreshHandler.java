/*
 * Receives the background change-password result and updates the screen through the presenter's
 * view.
 */
package com.mibevio.hftc.act.activity.user.changepass;

import android.os.Message;

import com.mibevio.hftc.act.base.BaseHandler;
import com.mibevio.hftc.network.ReponseDo;

public class RefreshHandler extends BaseHandler<Presenter> {

    public RefreshHandler(Presenter presenter) {
        super(presenter);
    }


    @Override
    protected void handleCommon(ReponseDo repsonse, Message msg) {
        super.handleCommon(repsonse, msg);
        // Clears the loading indicator that Presenter.runChangePassword showed.
        getPresenter().getView().stopLoading();
    }

    @Override
    protected void handleSucc(ReponseDo repsonse, Message msg) {
        // The success toast is shown only when the response carries no tip text; the screen closes
        // either way.
        if (repsonse.getTip().length() == 0) {
            getPresenter().getView().showToast("修改成功╮(╯▽╰)╭");
        }
        getPresenter().getView().finish();
    }

    @Override
    protected void handleError(ReponseDo repsonse, Message msg) {

    }
}
