/*
 * Wraps HttpUtil.post for form text. Any exception, including an error status, comes back as
 * "EnetWork".
 */
package com.mibevio.hftc.plugin;

import com.mibevio.hftc.network2.HttpUtil;

public class NetWorkUtils {

	/**
	 * 把表单 params POST 到 url，返回应答正文；网络失败返回 "EnetWork"
	 */
	public static String remoteServer(String url, String params) {
		try {
			return HttpUtil.post(url, "application/x-www-form-urlencoded", params.getBytes("UTF-8"));
		} catch (Exception e) {
			return "EnetWork";
		}
	}
}
