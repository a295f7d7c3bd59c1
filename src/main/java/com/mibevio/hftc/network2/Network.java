/*
 * Sends a Request through executeAES or executeAAA, chosen by its aes flag, and wraps the result
 * in a Response. The asynchronous overload makes the blocking call on a ThreadUtil worker and then
 * posts the callbacks onto the given Handler.
 */
package com.mibevio.hftc.network2;

import android.os.Handler;

import com.mibevio.hftc.network.BaseServiceBase;
import com.mibevio.hftc.util.ThreadUtil;

public class Network extends BaseServiceBase {

	/**
	 * 同步请求，从不返回 null
	 */
	public static Response post(Request request) {
		return new Response(request.aes ? executeAES(request.path, request.params)
				: executeAAA(request.path, request.params));
	}

	/**
	 * 在后台线程请求，结果交给 handler 的线程
	 */
	public static void post(final Request request, final Handler handler, final Callback callback) {
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				// The blocking call runs here, off the Handler's thread; only the finished
				// Response is handed across.
				final Response response = post(request);
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onCommon(response, response.getTip());
						if (response.isSucc())
							callback.onSuccess(response, response.getTip());
						else
							callback.onError(response, response.getTip());
					}
				});
			}
		});
	}
}
