package com.mibevio.hftc.act.activity.main.contact;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mibevio.hftc.network.ReponseDo;
import com.mibevio.hftc.util.JsonUtil;

/**
 * Handles the reply from RefreshRelationRunnable, the ReponseDo JSON under "response" as
 * BaseHandler reads it; BaseHandler itself needs an IViewBase, which this tab is not.
 */
public class RefreshRelationHandler extends Handler {
    private Presenter presenter;

    public RefreshRelationHandler(Presenter presenter) {
        // This is the looper of the constructing thread; replies are handled there.
        super(Looper.myLooper());
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ReponseDo repsonse = JsonUtil.Json2T(msg.getData().getString("response"), ReponseDo.class, new ReponseDo());
        // The tip is shown whether or not the refresh succeeded.
        presenter.getView().showToast(repsonse.getTip());
        if (repsonse.isSucc()) {
            presenter.updateRelationBean();
        }
    }
}
