/*
 * Turns the message codes from RefreshRunnable into view calls after the base class's common
 * handling. The finish codes end the matching pull animation, and MSG_UPDATE redraws the list.
 */
package com.mibevio.hftc.act.activity.blog.topicblog;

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
        switch (msg.what) {
            case RefreshRunnable.MSG_DOWN_FINISH:
                getPresenter().getView().onPullDownRefreshComplete();
                break;
            case RefreshRunnable.MSG_UP_FINISH:
                getPresenter().getView().onPullUpRefreshComplete();
                break;
            case RefreshRunnable.MSG_UPDATE:
                getPresenter().getView().notifyDataChanged();
                break;
        }
    }

    /**
     * Left empty, so success and error take no action beyond the common handling.
     */
    @Override
    protected void handleSucc(ReponseDo repsonse, Message msg) {

    }

    @Override
    protected void handleError(ReponseDo repsonse, Message msg) {

    }
}
