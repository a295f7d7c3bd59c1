/*
 * Builds Requests for the config path and the two captcha paths. None of them uses AES.
 */
package com.mibevio.hftc.network2;

public class RequestFactoryGeneral {

	public static Request InitionConfigGet() {
		return new Request("/app/InitionConfigGet", false);
	}

	/**
	 * 注册前取所选教务系统的验证码，data.data 为 {cookie, ext, path}
	 */
	public static Request GetCaptcha(long systemId) {
		// systemId is sent as its decimal text by Request.put.
		return new Request("/school/GetCaptcha", false).put("systemId", systemId);
	}

	/**
	 * 登录用户自己的教务系统：code 0 需要验证码（同上），1 不需要
	 */
	public static Request GetJWXTCaptcha() {
		return new Request("/school/GetJWXTCaptcha", false);
	}
}
