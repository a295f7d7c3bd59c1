/*
 * Receives RefreshRunnable's result message on behalf of Presenter. It ends the matching pull
 * indicator for any result. On success it also parses the response data into BlogMessage objects
 * and hands them to the presenter, marked as "more" when the message came from a pull-up.
 */
package com.mibevio.hftc.act.activity.blog.msg;

import android.os.Message;

import com.mibevio.hftc.act.base.BaseHandler;
import com.mibevio.hftc.dao.domin.BlogMessage;
import com.mibevio.hftc.network.ReponseDo;
import com.mibevio.hftc.util.JsonUtil;

import java.util.List;

public class RefreshHandler extends BaseHandler<Presenter> {

    public RefreshHandler(Presenter presenter) {
        super(presenter);
    }

    @Override
    protected void handleCommon(ReponseDo repsonse, Message msg) {
        super.handleCommon(repsonse, msg);
        // Any message other than MSG_UP_FINISH ends the pull-down indicator.
        if (msg.what == RefreshRunnable.MSG_UP_FINISH) {
            getPresenter().getView().onPullUpRefreshComplete();
        } else {
            getPresenter().getView().onPullDownRefreshComplete();
        }
    }

    @Override
    protected void handleSucc(ReponseDo repsonse, Message msg) {
        List<BlogMessage> list = JsonUtil.string2List(repsonse.getDataString(), BlogMessage.class);
        // If parsing yields null, the shown list stays as it is.
        if (list != null) {
            getPresenter().onLoaded(list, msg.what == RefreshRunnable.MSG_UP_FINISH);
        }
    }

    @Override
    protected void handleError(ReponseDo repsonse, Message msg) {

    }
}
