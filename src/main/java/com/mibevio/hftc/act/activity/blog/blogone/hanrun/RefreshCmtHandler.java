/*
 * Applies the messages of a comment list load to the view: the update code redraws the list, the
 * finish code ends the pull-up state, and a successful reply switches comment input off.
 */
package com.mibevio.hftc.act.activity.blog.blogone.hanrun;

import android.os.Message;

import com.mibevio.hftc.act.activity.blog.blogone.Presenter;
import com.mibevio.hftc.act.base.BaseHandler;
import com.mibevio.hftc.network.ReponseDo;

public class RefreshCmtHandler extends BaseHandler<Presenter> {


    public RefreshCmtHandler(Presenter presenter) {
        super(presenter);
    }

    @Override
    protected void handleCommon(ReponseDo repsonse, Message msg) {
        super.handleCommon(repsonse, msg);

        // Message codes other than these two cause no view change here.
        switch (msg.what) {
            case RefreshCmtRunnable.MSG_FINISH:
                getPresenter().getView().onPullUpRefreshComplete();
                break;
            case RefreshCmtRunnable.MSG_UPDATE:
                getPresenter().getView().notifyDataChanged();
                break;
        }
    }

    @Override
    protected void handleSucc(ReponseDo repsonse, Message msg) {
        // A successful reply here turns comment mode off, while a successful comment send turns it
        // on.
        getPresenter().getView().toCmtAbleMode(false);

    }

    @Override
    protected void handleError(ReponseDo repsonse, Message msg) {

    }
}
