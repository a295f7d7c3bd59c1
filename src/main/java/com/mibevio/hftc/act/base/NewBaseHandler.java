/*
 * Handler for the newer response type. It reads a serialized Response and an optional "string"
 * from the message bundle and passes a non-empty string to handleString. It then shows the tip via
 * handleCommon and dispatches to handleSucc or handleError. It binds to the looper of the
 * constructing thread.
 */
package com.mibevio.hftc.act.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mibevio.hftc.network2.Response;

public abstract class NewBaseHandler<P extends NewBasePresenter> extends Handler{
	public static final int MSG_UPDATE=1;
	public static final int MSG_DOWN_FINISH=2;
	public static final int MSG_UP_FINISH=3;
	
	public NewBaseHandler(P presenter)
	{		
		super(Looper.myLooper());
		this.presenter = presenter ;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Response repsonse;
		String string = "";
		try {
			repsonse = (Response) msg.getData().getSerializable("response");
			// A missing response is replaced by an empty Response so dispatch still runs.
			if(repsonse==null){
				repsonse = new Response();
			}
			string = msg.getData().getString("string");
		} catch (Exception e) {
			repsonse = new Response();
		} 
		// A missing "string" key yields null, which is not "", so handleString can receive null.
		if(!"".equals(string)){
			handleString(string);
		}
		handleMessage(repsonse,msg);
	}
	
	protected void handleString(String string) {
		
	}

	public void handleMessage(Response repsonse, Message msg) {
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

	protected abstract void handleError(Response repsonse, Message msg);
	
	protected abstract void handleSucc(Response repsonse, Message msg);
	
	protected void handleCommon(Response repsonse, Message msg){
		getPresenter().getView().showToast(repsonse.getTip());
	}

	public P getPresenter() {
		return presenter;
	}
	public NewBaseIView getView(){
		return presenter.getView();
	}

	P presenter ;


}
