/*
 * Posts a form the caller has already built to the server's type/path address and returns the
 * whole reply as a JSON object. A reply that does not parse as JSON is swapped for the host-error
 * reply, so callers always get an object.
 */
package com.mibevio.hftc.network;

import com.mibevio.hftc.BuildConfig;
import com.mibevio.hftc.F;

import org.json.JSONException;
import org.rentario.mjson.MJSONObject;

import java.util.HashMap;

/**
 * 调用按 type/path 区分的服务，参数是调用者拼好的表单，返回整个 {code,data,tip}，data 保持原本的JSON。
 */
public class Network extends BaseServiceBase {
	public static final int VERSIONCODE = BuildConfig.VERSION_CODE;

	public static MJSONObject callSevice(String type, String path, String params) {
		// The caller's params must already be form-encoded, because form() output for an empty map
		// is appended to them after "&".
		String body = params + "&" + form(new HashMap<String, String>());
		return envelope(send(F.SERVER_URL + "/" + type + "/" + path, FORM, utf8(body)));
	}

	public static MJSONObject callSeviceOneRequest(String type, String action, String params) {
		return callSevice(type, action, params);
	}

	/**
	 * 分享链接的参数，服务器可以解开
	 */
	public static String JiamiForWeb(String plainJson) {
		return "p=" + aes(plainJson);
	}

	private static MJSONObject envelope(String body) {
		try {
			return new MJSONObject(body);
		} catch (JSONException e) {
			// The host-error reply goes through this same parse, so its JSON text must be valid
			// for this call to return.
			return envelope(ReponseDo.createHostError().toJsonString());
		}
	}
}
