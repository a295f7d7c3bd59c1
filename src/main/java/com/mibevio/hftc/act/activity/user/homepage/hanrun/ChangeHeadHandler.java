/*
 * Shows the outcome of the two-step head picture change from ChangeHeadRunnable by message code,
 * stopping loading first. A failed upload or a rejected update opens a retry dialog with code 1,
 * where the background flow uses 2. A success reloads the person, redraws and posts
 * UserInfoChangedEvent so other screens refresh.
 */
package com.mibevio.hftc.act.activity.user.homepage.hanrun;

import android.os.Message;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.act.activity.user.homepage.Presenter;
import com.mibevio.hftc.act.base.BaseHandler;
import com.mibevio.hftc.act.event.UserInfoChangedEvent;
import com.mibevio.hftc.network.ReponseDo;

public class ChangeHeadHandler extends BaseHandler<Presenter> {

	public ChangeHeadHandler(Presenter p) {
		super(p);
	}

	@Override
	public void handleMessage(ReponseDo repsonse, Message msg) {
		getPresenter().getView().stopLoading();

		if (msg.what == ChangeHeadRunnable.MSG_UPLOAD) {
			getPresenter().getView().retryDialog("上传图片失败", 1);

		} else if (msg.what == ChangeHeadRunnable.MSG_UPDATE) {
			if (repsonse.isSucc()) {
				if (repsonse.getTip().length() == 0) {
					getPresenter().getView().showToast("操作成功");
				}
				getPresenter().reloadPerson();
				getPresenter().getView().updateUI();
				//通知其他界面更新
				MibevioApp.getOtto().post(new UserInfoChangedEvent());
			} else {
				// A failed update shows the server's tip as the retry text, whereas a failed
				// upload uses a fixed message.
				getPresenter().getView().retryDialog(repsonse.getTip(), 1);
			}
		}

	}

	@Override
	protected void handleCommon(ReponseDo repsonse, Message msg) {

	}

	@Override
	protected void handleSucc(ReponseDo repsonse, Message msg) {

	}

	@Override
	protected void handleError(ReponseDo repsonse, Message msg) {

	}

}
