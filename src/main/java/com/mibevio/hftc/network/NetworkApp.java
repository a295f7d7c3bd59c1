/*
 * Thin wrappers that post to fixed /app paths through executeAAA and return its ReponseDo. The
 * config call and the version call send no parameters. The four searches share one helper that
 * sends the paging id and the keywords.
 */
package com.mibevio.hftc.network;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用配置、版本信息和搜索
 */
public class NetworkApp extends BaseServiceBase {

	private static final String InitionConfigGet = "/app/InitionConfigGet";// 初始配置
	public static ReponseDo InitionConfigGet() {
		return executeAAA(InitionConfigGet, new HashMap<String, String>());
	}

	private static final String GetVersionInfo = "/app/GetVersionInfo";// 版本特性，新的在前
	public static ReponseDo GetVersionInfo() {
		return executeAAA(GetVersionInfo, new HashMap<String, String>());
	}

	public static ReponseDo searchUser(long lastId, String keywords) {
		return search("/app/SearchUser", lastId, keywords);
	}

	public static ReponseDo searchTopic(long lastId, String keywords) {
		return search("/app/SearchTopic", lastId, keywords);
	}

	public static ReponseDo searchYiqi(long lastId, String keywords) {
		return search("/app/SearchYiqi", lastId, keywords);
	}

	public static ReponseDo searchBlog(long lastId, String keywords) {
		return search("/app/SearchBlog", lastId, keywords);
	}

	/**
	 * lastId is sent as its decimal text, so 0 becomes "0". keywords is put in as given, including
	 * null.
	 */
	private static ReponseDo search(String path, long lastId, String keywords) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("lastId", lastId + "");
		map.put("keywords", keywords);
		return executeAAA(path, map);
	}
}
