package com.mibevio.hftc.util;

import android.util.SparseArray;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.dao.DbBlog;
import com.mibevio.hftc.dao.domin.Blog;
import com.mibevio.hftc.dao.domin.Topic;
import com.mibevio.hftc.dao.dominother.Operate;
import com.mibevio.hftc.dao.dominother.SimpleBlog;
import com.mibevio.hftc.dao.dominother.SquareBean;

import org.rentario.mjson.MJSONArray;
import org.rentario.mjson.MJSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists from the server made ready to show: blogs deleted here are dropped and the counts done
 * here kept; with save, the blogs are also stored.
 */
public class ConvertUtil {

	/**
	 * Each item is {"type":t,"data":d}: t 1 a blog, 2 a wall topic, 3 a recommended topic, 4 a
	 * topic group (array of topics). Wall topics the user closed are dropped.
	 */
	public static ArrayList<SquareBean> squareBeanFillter(MJSONArray jArray, boolean save) {
		// Local blogs are read once per call and serve both the deleted check and the counts.
		SparseArray<SimpleBlog> local = MibevioApp.mDBOtherHelper.getLocalBlogList2();
		ArrayList<SquareBean> list = new ArrayList<SquareBean>();
		List<Blog> blogs = new ArrayList<Blog>();
		for (int i = 0; i < jArray.length(); i++) {
			MJSONObject item = jArray.getMJSONObject(i);
			int type = item.getInt("type");
			String data = item.getString("data");
			if (type == 1) {
				Blog blog = JsonUtil.Json2T(data, Blog.class, null);
				// Items that fail to parse come back as null and are dropped without notice.
				if (blog != null && !SimpleBlog.deleted(local, blog.getId())) {
					// Counts are updated before saving, so the stored copy keeps the local counts.
					SimpleBlog.updateCount(local, blog);
					blogs.add(blog);
					list.add(new SquareBean(type, blog));
				}
			} else if (type == 4) {
				List<Topic> group = JsonUtil.string2List(data, Topic.class);
				if (group != null) {
					list.add(new SquareBean(type, group));
				}
			} else {
				// Every type other than 1 and 4 is read as a Topic. Only type 2 is checked against
				// closed wall topics.
				Topic topic = JsonUtil.Json2T(data, Topic.class, null);
				if (topic != null && !(type == 2 && Operate.isWallTopicClosed(topic.getId().intValue()))) {
					list.add(new SquareBean(type, topic));
				}
			}
		}
		if (save) {
			// Only type-1 blogs are stored, never topics. With save false, nothing is written.
			DbBlog.getInstance().saveList(blogs);
		}
		return list;
	}

	public static List<Blog> blogBeanFillter(List<Blog> blogList, boolean save) {
		SparseArray<SimpleBlog> local = MibevioApp.mDBOtherHelper.getLocalBlogList2();
		List<Blog> list = new ArrayList<Blog>();
		// blogList must not be null, and none of its entries may be null.
		for (Blog blog : blogList) {
			if (!SimpleBlog.deleted(local, blog.getId())) {
				SimpleBlog.updateCount(local, blog);
				list.add(blog);
			}
		}
		if (save) {
			DbBlog.getInstance().saveList(list);
		}
		return list;
	}
}
