/*
 * Wraps fastjson so callers get a default or null instead of an exception. Serialising a list
 * passes straight through without a catch, so its failures propagate.
 */
package com.mibevio.hftc.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * fastjson conversions. Bad input gives the default (Json2T) or null (the others).
 */
public class JsonUtil {

	public static <T> T Json2T(String json, Class<T> clazz, T defaultValue) {
		try {
			T t = JSON.parseObject(json, clazz);
			// A parse that returns null also yields the default, so callers get the default on
			// both kinds of failure.
			return t == null ? defaultValue : t;
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/** The list is an ArrayList (callers cast it). */
	public static <T> List<T> string2List(String json, Class<T> clazz) {
		try {
			return JSON.parseArray(json, clazz);
		} catch (Exception e) {
			return null;
		}
	}

	public static String list2JsonSerial(List<?> list) {
		// Nothing is caught here, unlike the parse methods.
		return JSON.toJSONString(list);
	}

	public static JSONObject string2JsonObject(String json) {
		try {
			return JSON.parseObject(json);
		} catch (Exception e) {
			return null;
		}
	}

	public static JSONArray string2JArray(String json) {
		try {
			return JSON.parseArray(json);
		} catch (Exception e) {
			return null;
		}
	}
}
