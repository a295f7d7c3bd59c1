/*
 * Turns the info array of a borrowing reply into a list of its JSON objects, kept in array order.
 */
package com.mibevio.hftc.plugin.lib;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的借阅
 */
public class Fgm_4 {

	/**
	 * 在借的书：service=3&jyorgh=1 应答中 info 的每一项
	 */
	public static List<JSONObject> getMyBook(JSONObject o) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		// A missing info array, or an item that is not an object, throws JSONException to the
		// caller.
		JSONArray info = o.getJSONArray("info");
		for (int i = 0; i < info.length(); i++) {
			list.add(info.getJSONObject(i));
		}
		return list;
	}
}
