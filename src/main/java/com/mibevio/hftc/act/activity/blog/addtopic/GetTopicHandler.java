/*
 * Treats every message the same, whatever its code, by passing the presenter's current history and
 * hot lists to the view. It does not call the base handleCommon, and the success and error hooks
 * do nothing.
 */
package com.mibevio.hftc.act.activity.blog.addtopic;

import android.os.Message;

import com.mibevio.hftc.act.base.BaseHandler;
import com.mibevio.hftc.network.ReponseDo;

public class GetTopicHandler extends BaseHandler<Presenter>{

	public GetTopicHandler(Presenter presenter) {
		super(presenter);
	}

	@Override
	protected void handleCommon(ReponseDo repsonse, Message msg) {
			getPresenter().getView().refreshList(getPresenter().gethisList(), getPresenter().getHotList());
	}

	@Override
	protected void handleSucc(ReponseDo repsonse, Message msg) {

	}

	@Override
	protected void handleError(ReponseDo repsonse, Message msg) {

		
	}

}
