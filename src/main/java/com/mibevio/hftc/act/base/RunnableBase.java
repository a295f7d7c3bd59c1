package com.mibevio.hftc.act.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mibevio.hftc.network.ReponseDo;

/**
 * Background job that reports to its screen's handler. A ReponseDo travels as its JSON string
 * under "response", which BaseHandler parses back.
 */
public abstract class RunnableBase implements Runnable {

	private Handler handler;

	public RunnableBase(Handler handler) {
		this.handler = handler;
	}

	protected Handler getHandler() {
		return handler;
	}

	/**
	 * Only the code arrives; the message carries no reply.
	 */
	protected void sendMessage(int what) {
		handler.sendEmptyMessage(what);
	}

	/**
	 * A reply sent without a code arrives as what 0.
	 */
	protected void sendMessage(ReponseDo reponseDo) {
		sendMessage(0, reponseDo);
	}

	protected void sendMessage(int what, ReponseDo reponseDo) {
		// Taken from this handler's message pool, so it must go back to the same handler.
		Message msg = handler.obtainMessage(what);
		Bundle bundle = new Bundle();
		// The reply crosses threads only as its JSON string.
		bundle.putString("response", reponseDo.toJsonString());
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
}
