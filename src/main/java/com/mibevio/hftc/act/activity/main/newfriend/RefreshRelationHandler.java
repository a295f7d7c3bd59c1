/*
 * Turns the result of RefreshRelationRunnable into view updates. The common path stops the refresh
 * spinner after the base handling, and a success rebuilds the rows and redraws the list. The error
 * override adds nothing.
 */
package com.mibevio.hftc.act.activity.main.newfriend;

import android.os.Message;

import com.mibevio.hftc.act.base.BaseHandler;
import com.mibevio.hftc.network.ReponseDo;

public class RefreshRelationHandler extends BaseHandler<Presenter> {
    public RefreshRelationHandler(Presenter presenter) {
        super(presenter);
    }

    @Override
    protected void handleCommon(ReponseDo repsonse, Message msg) {
        super.handleCommon(repsonse, msg);
        getPresenter().getView().relationRefreshComplete();
    }

    @Override
    protected void handleSucc(ReponseDo repsonse, Message msg) {
        getPresenter().updateRelationBean();
        getPresenter().getView().relationAdapterNotify();
    }

    @Override
    protected void handleError(ReponseDo repsonse, Message msg) {
    }
}
