/*
 * Builds InnerShare objects from domain items and from fixed operation codes. Each creator except
 * createFromJson goes through create. create builds a JSON object with id 0, the text, the image,
 * a url from createDoUrl (the action plus params id and value) and a source from createSource,
 * then wraps it with createFromJson. The operate and push shares carry empty text and image and
 * only a person id.
 */
package com.mibevio.hftc.component.share;

import android.util.Log;

import com.mibevio.hftc.dao.domin.Blog;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.dao.domin.Topic;
import com.mibevio.hftc.dao.domin.Yiqi;
import com.mibevio.hftc.dao.dominother.VersionFeature;
import com.mibevio.hftc.util.StringUtil;

import org.rentario.mjson.MJSONObject;
import org.json.JSONException;

public class InnerShareFactory {

	public static InnerShare createFromJson(MJSONObject json) {
		return new InnerShare(json);
	}

	public static InnerShare createDoNothing(String text, String image) {
		return create(text, image, "do://nothing", 0, "", "");
	}

	public static InnerShare createFromBlog(Blog blog) {
		String image = "";
		if (blog.getImageUrlList() != null
				&& blog.getImageUrlList2().size() > 0) {
			image = blog.getImageUrlList2().get(0);
		}
		Log.v("xxx_","xxx_"+StringUtil.removeTextTag(StringUtil.getRealContent(blog.getBlogContent())));
		return create(StringUtil.removeTextTag(StringUtil.getRealContent(blog.getBlogContent())), image,
				"do://jump/blog/one", blog.getId(), "", "微博");
	}

	public static InnerShare createFromYiqi(Yiqi yiqi) {
		String image = "";
		if (yiqi.getImageUrlList() != null && yiqi.getImageUrlList().size() > 0) {
			image = yiqi.getImageUrlList().get(0);
		}
		// The text is the theme inside 【】 followed by the introduction with newlines turned into
		// spaces; theme A with introduction x\ny gives 【A】x y.
		return create("【" + yiqi.getTheme() + "】"
				+ yiqi.buildIntroduction().replace("\n", " "), image,
				"do://jump/yiqi/one", yiqi.getId(), "", "一起");
	}

	public static InnerShare createFromTopic(Topic topic) {
		// The topic name travels in params value, and id is 0.
		return create("关于【" + topic.getTopic() + "】这个话题，大家都在说...",
				topic.getLastBlogPic(), "do://jump/topic/one", 0,
				topic.getTopic(), "话题");
	}

	public static InnerShare createFromWeb(String image, String text,
			String href) {
		// The web link travels in params value, not in the id.
		return create(text, image, "do://jump/web/one", 0, href, "外部网络");
	}

	public static InnerShare createFromUpdate(VersionFeature vf) {
		return create("号外好玩，小师已经更新到【" + vf.getShowName() + "】了，赶快来体验吧。",
				"", "do://jump/update", 0, "", "版本更新");
	}

	public static InnerShare createFromHP(Person person) {
		return create("点击此传送门可以穿越到【" + person.getNickName() + "】的个人主页哦",
				person.getHeadUrl(), "do://jump/hp/one", person.getId(), "",
				"个人主页");
	}

	public static InnerShare createFromChat(Person person) {
		return create("点击此传送门可以直接和【" + person.getNickName() + "】聊天哟~",
				person.getHeadUrl(), "do://jump/chat/one", person.getId(), "",
				"个人聊天");
	}
	
	public static InnerShare createToOperateSendLolipop(long pid) {
		return create("", "", "do://operate/lolipop/send", pid, "", "棒棒糖");
	}
	
	/**
	 * The int pid widens to long for doId, as in the creators that take a long.
	 */
	public static InnerShare createToOperateFollowAdd(int pid) {
		return create("", "", "do://operate/follow/add", pid, "", "组织关注");
	}
	
	public static InnerShare createToOperateFriendRequest(long pid) {
		return create("", "", "do://operate/friend/agree", pid, "", "好友申请");
	}

	public static InnerShare createToPushFriendAgreed(long pid) {
		return create("", "", "do://push/friend/agreed", pid, "", "同意好友申请");
	}

	private static InnerShare create(String text, String image, String doAction,
			long doId, String doValue, String sourceName) {
		MJSONObject shareJson = new MJSONObject();
		// Any exception is printed and the partly filled object is still wrapped and returned.
		try {
			// id is 0 for every share built here, so getId on the result returns 0.
			shareJson.put("id", 0);
			shareJson.put("text", text);
			shareJson.put("image", image);
			MJSONObject doUrl = createDoUrl(doAction, doId, doValue);
			shareJson.put("url", doUrl);
			MJSONObject source = createSource(sourceName);
			shareJson.put("source", source);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return createFromJson(shareJson);
	}

	/**
	 * Source id is 1 and its url is empty here; only the name varies.
	 */
	private static MJSONObject createSource(String sourceName) {
		MJSONObject source = new MJSONObject();
		try {
			source.put("id", 1);
			source.put("name", sourceName);
			source.put("url", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return source;
	}

	private static MJSONObject createDoUrl(String doAction, long doId,
			String doValue) {
		MJSONObject doUrl = new MJSONObject();
		try {
			doUrl.put("action", doAction);
			MJSONObject doParams = new MJSONObject();
			doUrl.put("params", doParams);
			doParams.put("id", doId);
			doParams.put("value", doValue);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return doUrl;
	}

}
