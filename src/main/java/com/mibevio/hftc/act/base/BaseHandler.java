/*
 * Handler, bound to the looper of the thread that constructs it, that turns a message's "response"
 * JSON string into a ReponseDo and dispatches it. handleCommon first shows the response tip as a
 * toast, then handleSucc or handleError runs depending on isSucc.
 */
package com.mibevio.hftc.act.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mibevio.hftc.network.ReponseDo;
import com.mibevio.hftc.util.JsonUtil;

import org.rentario.mjson.MJSONObject;

public abstract class BaseHandler<P extends PresentertBase> extends Handler{
	P presenter ;
	public BaseHandler(P presenter)
	{		
		super(Looper.myLooper());
		this.presenter = presenter ;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		ReponseDo repsonseDo;
		// A missing or malformed payload falls back to an empty ReponseDo, so the dispatch below
		// always runs.
		try {
			MJSONObject jobj = new MJSONObject(msg.getData().getString("response"));
			repsonseDo = JsonUtil.Json2T(jobj.toString(), ReponseDo.class,new ReponseDo());
		} catch (Exception e) {
			repsonseDo = new ReponseDo();
		} ;
		handleMessage(repsonseDo,msg);
	}

	public void handleMessage(ReponseDo repsonse, Message msg) {
		handleCommon(repsonse,msg);
		if(repsonse.isSucc())
		{
			handleSucc(repsonse,msg);
		}
		else
		{
			handleError(repsonse,msg);
		}
	}

	protected abstract void handleError(ReponseDo repsonse, Message msg);
	
	protected abstract void handleSucc(ReponseDo repsonse, Message msg);
	
	protected void handleCommon(ReponseDo repsonse, Message msg){
		getPresenter().getView().showToast(repsonse.getTip());
	}

	public P getPresenter() {
		return presenter;
	}
	public IViewBase getView(){
		return presenter.getView();
	}


}
