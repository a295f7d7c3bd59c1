package com.mibevio.hftc.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.mibevio.hftc.act.activity.blog.PostKit;
import com.mibevio.hftc.dao.domin.Blog;
import com.mibevio.hftc.dao.domin.BlogComment;
import com.mibevio.hftc.dao.domin.BlogMessage;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.dao.domin.Topic;
import com.mibevio.hftc.dao.dominother.SquareBean;
import com.mibevio.hftc.util.ConvertUtil;
import com.mibevio.hftc.util.JsonUtil;
import com.mibevio.hftc.util.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Accounts P2015001 (阿杰) and P2015002 (小雨), friends, are this area's. */
@RunWith(RobolectricTestRunner.class)
public class NetworkBlogTest {

	private static int unread() {
		return Integer.valueOf(NetworkBlog.MicroblogNoReadCountGet().getDataString());
	}

	@Test
	public void postListCommentLikeAndMessages() throws Exception {
		PostKit.login("P2015001");
		NetworkBlog.MicroblogReadUpdate();
		File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png");
		Files.write(pic.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
		ReponseDo upload = NetworkPhp.MicroblogImageUpload(pic.getPath());
		assertTrue(upload.isSucc());
		JSONArray images = new JSONArray();
		images.add(upload.getDataString());
		String content = "{\"text\":\"期末复习<br>一起[微笑]\",\"at\":[10006]}";
		assertTrue(NetworkBlog.MicroblogSend("0", "", content, "期末周", images).isSucc());

		PostKit.login("P2015002");
		List<SquareBean> friends = ConvertUtil.squareBeanFillter(NetworkBlog.MicroblogFriListGet(0, 15).getDataJarray(), false);
		Blog blog = friends.get(0).getBlog();
		assertEquals("阿杰", blog.getAuthor().getNickName());
		assertEquals(content, blog.getBlogContent());
		assertEquals("期末复习\n一起[微笑]", StringUtil.removeTextTag(StringUtil.getRealContent(blog.getBlogContent())));
		assertEquals("期末周", blog.getTopic().getTopic());
		assertTrue(blog.getImageUrlList2().get(0).endsWith("/upload/" + upload.getDataString()));
		List<Blog> topicList = JsonUtil.string2List(NetworkBlog.MicroblogTopicListGet("期末周", 0).getDataString(), Blog.class);
		assertEquals(blog.getId(), topicList.get(0).getId());

		assertTrue(NetworkBlog.MicroblogCommentSend(blog.getAuthorId(), blog.getId(), 0, "{\"text\":\"好\",\"at\":[]}").isSucc());
		assertTrue(NetworkBlog.MicroblogZanSend(blog.getId()).isSucc());
		assertTrue(NetworkBlog.MicroblogZanSend(blog.getId()).isSucc());
		assertEquals("only the owner deletes", 1, NetworkBlog.MicroblogDelete(blog.getId()).getCode());
		Blog again = JsonUtil.Json2T(NetworkBlog.MicroblogDetailGet(blog.getId()).getDataString(), Blog.class, null);
		assertEquals(1, again.getZanCount().intValue());
		assertEquals(1, again.getIsZaned().intValue());
		assertEquals(1, again.getCommentCount().intValue());
		List<BlogComment> cmts = JsonUtil.string2List(NetworkBlog.MicroblogCommentListGet(blog.getId(), 0, 30).getDataString(), BlogComment.class);
		assertEquals("小雨", cmts.get(0).getSubPerson().getNickName());
		assertEquals("阿杰", cmts.get(0).getObjPerson().getNickName());
		assertEquals(0, JsonUtil.string2List(NetworkBlog.MicroblogCommentListGet(blog.getId(), cmts.get(0).getId(), 30).getDataString(), BlogComment.class).size());

		PostKit.login("P2015001");
		assertEquals(2, unread());
		List<BlogMessage> msgs = JsonUtil.string2List(NetworkUser.UserMsgListGet(0, 10).getDataString(), BlogMessage.class);
		assertEquals(2, msgs.get(0).getMsgType().intValue());
		assertEquals(1, msgs.get(1).getMsgType().intValue());
		assertEquals("小雨", msgs.get(1).getMsgPerson().getNickName());
		assertEquals(blog.getId(), msgs.get(1).getRootMblog().getId());
		assertTrue(NetworkBlog.MicroblogReadUpdate().isSucc());
		assertEquals(0, unread());
		assertTrue(NetworkBlog.MicroblogDelete(blog.getId()).isSucc());
		assertFalse(NetworkBlog.MicroblogDetailGet(blog.getId()).isSucc());
	}

	@Test
	public void searchByKeywordTwelveAPage() {
		PostKit.login("P2015003");
		List<Person> people = JsonUtil.string2List(NetworkApp.searchUser(0, "小").getDataString(), Person.class);
		assertTrue(people.size() >= 3);
		long last = people.get(people.size() - 1).getId();
		assertEquals(0, JsonUtil.string2List(NetworkApp.searchUser(last, "小").getDataString(), Person.class).size());
		List<Topic> topics = JsonUtil.string2List(NetworkApp.searchTopic(0, "考研").getDataString(), Topic.class);
		assertEquals("考研", topics.get(0).getTopic());
		List<Blog> blogs = JsonUtil.string2List(NetworkApp.searchBlog(0, "食堂").getDataString(), Blog.class);
		assertEquals("小红", blogs.get(0).getAuthor().getNickName());
		assertEquals("[]", NetworkApp.searchYiqi(0, "没有这样的活动").getDataString());
		assertEquals("周末爬山", JsonUtil.string2JArray(NetworkApp.searchYiqi(0, "爬山").getDataString()).getJSONObject(0).getString("theme"));
	}
}
