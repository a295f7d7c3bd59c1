/*
 * Static wrappers for the microblog service. Each method packs its arguments into a fresh String
 * map, turning numbers into decimal text, and passes that map with its path constant to
 * executeAAA, returning the ReponseDo it gets back. Each path constant sits just above the method
 * that uses it. MicroblogListGet is the shared list request: the friend, topic and one-person
 * methods only fix its frdId, contentType, count and topic. Three feed methods call
 * UmengEvent.onEvent before sending.
 */
package com.mibevio.hftc.network;

import com.alibaba.fastjson.JSONArray;
import com.mibevio.hftc.constants.UmengEvent;

import java.util.HashMap;
import java.util.Map;

public class NetworkBlog extends BaseServiceBase{

	private static final String MicroblogSend = "/microblog/MicroblogSend";// 发送动态
	/**
	 * images must not be null, because it is serialized with toJSONString while the map is built.
	 * The string arguments go into the map exactly as given.
	 */
	public static ReponseDo MicroblogSend(String transId,String share,String content,
			String topic,JSONArray images) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("transId", transId);
		map.put("share", share);
		map.put("content", content);
		map.put("images", images.toJSONString());
		map.put("topic", topic);
		return executeAAA(MicroblogSend,map);
	}

	private static final String MicroblogDelete = "/microblog/MicroblogDelete";// 删除
	public static ReponseDo MicroblogDelete(long mblogId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("mblogId", mblogId + "");
		return executeAAA(MicroblogDelete,map);
	}

	private static final String MicroblogZanSend = "/microblog/MicroblogZanSend";// 赞
	public static ReponseDo MicroblogZanSend(long mblogId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("mblogId", mblogId + "");
		return executeAAA(MicroblogZanSend,map);
	}

	private static final String MicroblogListGet = "/microblog/MicroblogListGet";// 动态获得，无论什么
	/**
	 * Every number is sent as decimal text, so lastId 120 becomes "120". contentType chooses the
	 * feed: the shown callers use 3 for friends, 6 for a topic and 5 for one person.
	 */
	public static ReponseDo MicroblogListGet(long frdId, int contentType,
			long lastId, long objCount, String topicStr) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("frdId", frdId + "");
		map.put("contentType", contentType + "");
		map.put("lastId", lastId + "");
		map.put("objCount", objCount + "");
		map.put("topicStr", topicStr);
		return executeAAA(MicroblogListGet,map);
	}

	// 好友的消息
	public static ReponseDo MicroblogFriListGet(long lastId, long objCount) {

		// The event call comes before the request, so it runs even when the request then fails.
		UmengEvent.onEvent(UmengEvent.square_friend_launch);
		// Delegates with frdId 0, contentType 3, a fixed count of 15 and an empty topic string.
		return MicroblogListGet(0, 3, lastId, 15, "");
	}

	// 话题的消息
	public static ReponseDo MicroblogTopicListGet(String topic, long lastId) {
		// Uses the same shared list request with contentType 6 and the given topic as topicStr,
		// again 15 items with frdId 0.
		return MicroblogListGet(0, 6, lastId, 15, topic);
	}

	// 一个人的消息
	public static ReponseDo MicroblogOnePersonListGet(long objId, long lastId) {
		// Here objId becomes frdId with contentType 5. topicStr is null rather than empty, so the
		// map holds a null value under that key.
		return MicroblogListGet(objId, 5, lastId, 15, null);
	}
	
	private static final String MicroblogDetailGet = "/microblog/MicroblogDetailGet";
	public static ReponseDo MicroblogDetailGet(long mblogId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("mblogId", mblogId + "");
		return executeAAA(MicroblogDetailGet,map);
	}

	private static final String TopicHotNormalListGet = "/microblog/TopicHotNormalListGet";// 话题面板
	public static ReponseDo TopicHotNormalListGet(long lastId, long objCount) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("lastId", lastId + "");
		map.put("objCount", objCount + "");
		return executeAAA(TopicHotNormalListGet,map);
	}

	private static final String TopicBoardGet = "/microblog/TopicBoardGet";// 热门话题
	public static ReponseDo TopicBoardGet() {
		Map<String, String> map = new HashMap<String, String>();
		return executeAAA(TopicBoardGet,map);
	}

	private static final String MicroblogCommentSend = "/microblog/MicroblogCommentSend";// 评论和评论回复，和对用户回复
	/**
	 * All three ids are sent as decimal text next to the raw comment text. Which kind of comment
	 * results depends only on the values the server receives; nothing here checks them.
	 */
	public static ReponseDo MicroblogCommentSend(long objId,
			long rootMblogId, long rootCommentId, String commentContent) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("objId", objId + "");
		map.put("rootMblogId", rootMblogId + "");
		map.put("rootCommentId", rootCommentId + "");
		map.put("commentContent", commentContent);
		return executeAAA(MicroblogCommentSend,map);
	}
	private static final String MicroblogCommentListGet = "/microblog/MicroblogCommentListGet";// 评论列表
	public static ReponseDo MicroblogCommentListGet(long rootMblogId, long lastId,
			long objCount) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("rootMblogId", rootMblogId + "");
		map.put("lastId", lastId + "");
		map.put("objCount", objCount + "");
		return executeAAA(MicroblogCommentListGet,map);
	}
	private static final String MicroblogNewListGetWithTopicGroup = "/microblog/MicroblogNewListGetWithTopicGroup";// 最新的动态
	/**
	 * Unlike the other list calls, this one targets the WithTopicGroup path. It fires
	 * square_new_launch before sending lastId and objCount.
	 */
	public static ReponseDo MicroblogNewListGet(long lastId, long objCount) {
		UmengEvent.onEvent(UmengEvent.square_new_launch);
		Map<String, String> map = new HashMap<String, String>();
		map.put("lastId", lastId + "");
		map.put("objCount", objCount + "");
		return executeAAA(MicroblogNewListGetWithTopicGroup,map);
	}

	private static final String MicroblogHotListGet = "/microblog/MicroblogHotListGet";// 热门的动态
	/**
	 * Sends an empty map, so the hot list takes no paging arguments from this side.
	 */
	public static ReponseDo MicroblogHotListGet() {
		UmengEvent.onEvent(UmengEvent.square_hot_launch);
		Map<String, String> map = new HashMap<String, String>();
		return executeAAA(MicroblogHotListGet,map);
	}

	private static final String MicroblogNoReadCountGet = "/microblog/MicroblogNoReadCountGet";// 未读动态数目
	public static ReponseDo MicroblogNoReadCountGet() {
		// An empty parameter map still goes through executeAAA, so these argument-free calls
		// follow the same request path as the others.
		Map<String, String> map = new HashMap<String, String>();
		return executeAAA(MicroblogNoReadCountGet,map);
	}

	private static final String MicroblogReadUpdate = "/microblog/MicroblogReadUpdate";// 清空通知
	public static ReponseDo MicroblogReadUpdate() {
		Map<String, String> map = new HashMap<String, String>();
		return executeAAA(MicroblogReadUpdate,map);
	}
	
}
