/*
 * Turns the routing codes posted by RouteRunnable into navigation calls on the presenter's view.
 * Only handleCommon acts: it runs the base handling first, then maps each MSG_GOTO code to the
 * matching method. Any other code is ignored.
 */
package com.mibevio.hftc.act.activity.main.welcome;

import android.os.Message;

import com.mibevio.hftc.act.base.BaseHandler;
import com.mibevio.hftc.network.ReponseDo;

public class RouteHandler extends BaseHandler<Presenter> {
    public RouteHandler(Presenter presenter) {
        super(presenter);
    }

    /**
     * No response-based work happens here, because routing uses only msg.what.
     */
    @Override
    protected void handleSucc(ReponseDo repsonse, Message msg) {

    }

    @Override
    protected void handleError(ReponseDo repsonse, Message msg) {

    }

    @Override
    protected void handleCommon(ReponseDo repsonse, Message msg) {
        super.handleCommon(repsonse, msg);
        switch (msg.what){
            case RouteRunnable.MSG_GOTO_GUIDE:
                getPresenter().getView().gotoGuide();
                break;
            case RouteRunnable.MSG_GOTO_ENTRANCE:
                getPresenter().getView().gotoEntrance();
                break;
            case RouteRunnable.MSG_GOTO_MAIN:
                getPresenter().getView().gotoMain();
                break;
        }
    }
}
