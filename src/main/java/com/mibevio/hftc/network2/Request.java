/*
 * Holds a path, an AES flag and text parameters, filled by the factories' chained put() calls.
 */
package com.mibevio.hftc.network2;

import java.util.HashMap;
import java.util.Map;

/**
 * 一个请求：路径、参数，以及是否走 AES
 */
public class Request {
	final String path;
	final boolean aes;
	final Map<String, String> params = new HashMap<String, String>();

	Request(String path, boolean aes) {
		this.path = path;
		this.aes = aes;
	}

	Request put(String key, Object value) {
		// Values are stored as their toString() text, so 5L becomes "5". A null value stays null.
		params.put(key, value == null ? null : value.toString());
		return this;
	}
}
