/*
 * Shows the outcome of the two-step background picture change, keyed on the message code from
 * ChangeBackRunnable. Loading stops first for either code. A failed upload or a rejected update
 * opens a retry dialog with code 2. A success reloads the person, redraws and posts
 * UserInfoChangedEvent on the app's Otto bus so other screens refresh.
 */
package com.mibevio.hftc.act.activity.user.homepage.hanrun;

import android.os.Message;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.act.activity.user.homepage.Presenter;
import com.mibevio.hftc.act.base.BaseHandler;
import com.mibevio.hftc.act.event.UserInfoChangedEvent;
import com.mibevio.hftc.network.ReponseDo;

public class ChangeBackHandler extends BaseHandler<Presenter> {

	public ChangeBackHandler(Presenter p) {
		super(p);
	}

	@Override
	public void handleMessage(ReponseDo repsonse, Message msg) {
		getPresenter().getView().stopLoading();

		// Code 1 means the picture file never reached the server, so a fixed failure text is shown
		// instead of a server tip.
		if (msg.what == ChangeBackRunnable.MSG_UPLOAD) {
			getPresenter().getView().retryDialog("上传图片失败", 2);

		} else if (msg.what == ChangeBackRunnable.MSG_UPDATE) {
			if (repsonse.isSucc()) {
				if (repsonse.getTip().length() == 0) {
					getPresenter().getView().showToast("操作成功");
				}
				getPresenter().reloadPerson();
				getPresenter().getView().updateUI();
				//通知其他界面更新
				MibevioApp.getOtto().post(new UserInfoChangedEvent());
			} else {
				getPresenter().getView().retryDialog(repsonse.getTip(), 2);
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
