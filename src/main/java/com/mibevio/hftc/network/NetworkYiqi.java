/*
 * Wrappers for the together service. Each method builds a query string by hand and calls the
 * inherited callSeviceOneRequest with TYPE "together" and an action name, returning its
 * MJSONObject. Most methods add usrId from User.getSelf().getId() at call time, but YiqiDelete,
 * YiqiNowCountGet and YiqiNewCountGet send none. Numbers are concatenated directly, without
 * encoding.
 */
package com.mibevio.hftc.network;

import com.mibevio.hftc.dao.dominother.User;

import org.rentario.mjson.MJSONArray;
import org.rentario.mjson.MJSONObject;

public class NetworkYiqi extends Network {
	public static final String TYPE = "together";

	/**
	 * image must not be null, because its toString() form is encoded into the query. spend is a
	 * double, so 12.5 is sent as "12.5" and 10 as "10.0". isRequireTel and maxMember go in as
	 * plain ints.
	 */
	public static MJSONObject YiqiCreate(String theme,
			String content, MJSONArray image, long yiqiTime, String yiqiPlace,
			long signTime, int isRequireTel, double spend,int maxMember) {
		// Every text value goes through encoding(), so an '&' or '=' inside one does not split the query.
		String params = "usrId=" + User.getSelf().getId() + "&theme="
				+ encoding(theme) + "&content=" + encoding(content) + "&image="
				+ encoding(image.toString()) + "&yiqiTime=" + yiqiTime + "&yiqiPlace="
				+ encoding(yiqiPlace) + "&signTime=" + signTime + "&isRequireTel="
				+ isRequireTel+"&maxMember="+maxMember+"&spend=" + spend;
		return callSeviceOneRequest(TYPE, "YiqiCreate", params);
	}

	public static MJSONObject YiqiListGet(int objCount, long lastId,
			int type) {
		String params = "usrId=" + User.getSelf().getId() + "&objCount="
				+ objCount + "&lastId=" + lastId + "&type=" + type;
		return callSeviceOneRequest(TYPE, "YiqiListGet", params);
	}

	public static MJSONObject YiqiJoin(long yiqiId) {
		String params = "yiqiId=" + yiqiId + "&usrId="
				+ User.getSelf().getId();
		return callSeviceOneRequest(TYPE, "YiqiJoin", params);
	}

	public static MJSONObject YiqiQuit(long yiqiId) {
		String params = "yiqiId=" + yiqiId + "&usrId="
				+ User.getSelf().getId();
		return callSeviceOneRequest(TYPE, "YiqiQuit", params);
	}

	public static MJSONObject YiqiDelete(long yiqiId) {
		String params = "yiqiId=" + yiqiId;
		// Only yiqiId is sent; no user id goes with the delete.
		return callSeviceOneRequest(TYPE, "YiqiDelete", params);
	}

	public static MJSONObject YiqiOneGet(long yiqiId) {
		String params = "usrId=" + User.getSelf().getId() + "&yiqiId="
				+ yiqiId;
		return callSeviceOneRequest(TYPE, "YiqiOneGet", params);
	}

	public static MJSONObject YiqiNowCountGet() {
		// Passes an empty query string because this count needs no arguments.
		return callSeviceOneRequest(TYPE, "YiqiNowCountGet", "");
	}

	public static MJSONObject YiqiNewCountGet(int localId) {
		return callSeviceOneRequest(TYPE, "YiqiNewCountGet", "localId="+localId);
	}
	
}
