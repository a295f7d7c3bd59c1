package com.mibevio.hftc.network2;

/**
 * 在 Handler 的线程上先调用 onCommon，然后成功调用 onSuccess，否则 onError；字符串是提示
 */
public interface Callback {
	/**
	 * Runs first for every response, success or not. Shared cleanup belongs here, not in both of
	 * the other methods.
	 */
	void onCommon(Response response, String tip);

	void onSuccess(Response response, String tip);

	void onError(Response response, String tip);
}
