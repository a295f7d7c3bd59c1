/*
 * Loads one person's blog list from the server and merges it into the list the view shows, then
 * tells the handler to redraw and end the refresh. A refresh (isMore false) keeps the first two
 * entries and replaces the rest. A load-more appends after the last entry. The caller's list is
 * changed in place, and MSG_UPDATE is always sent before the finish code.
 */
package com.mibevio.hftc.act.activity.user.homepage.hanrun;

import android.os.Handler;

import com.mibevio.hftc.act.base.RunnableBase;
import com.mibevio.hftc.dao.DbBlog;
import com.mibevio.hftc.dao.domin.Blog;
import com.mibevio.hftc.dao.dominother.PersonPageBean;
import com.mibevio.hftc.network.NetworkBlog;
import com.mibevio.hftc.network.ReponseDo;
import com.mibevio.hftc.util.ConvertUtil;
import com.mibevio.hftc.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class RefreshBlogRunnable extends RunnableBase {

	public static final int MSG_UPDATE = 1;
	public static final int MSG_DOWN_FINISH = 2;
	public static final int MSG_UP_FINISH = 3;

	private long personId;
	private List<PersonPageBean> blogBeanList;
	private boolean isMore;

	// temp数据
	private List<PersonPageBean> tempBeanList = new ArrayList<PersonPageBean>();

	public RefreshBlogRunnable(Handler handler, long personId,
			List<PersonPageBean> blogBeanList, boolean isMore) {
		super(handler);
		this.personId = personId;
		this.blogBeanList = blogBeanList;
		this.isMore = isMore;
	}

	public void run() {

		// 判断有无历史id
		long lastBID = 0;
		// Sets the paging cursor. For a load-more on a list of 12 entries, lastBID becomes the
		// blog id of entry 11. With two or fewer entries, or on a refresh, it stays 0.
		if (isMore && blogBeanList.size() > 2) {
			lastBID = blogBeanList.get(blogBeanList.size() - 1).getBlogData()
					.getId();
		}
		// 获取该用户的微博列表
		ReponseDo res = NetworkBlog.MicroblogOnePersonListGet(
				personId, lastBID);

		if (res.isSucc()) {
			List<Blog> blogList = JsonUtil.string2List(res.getDataString(),
					Blog.class);
			if (blogList != null) {
				// 本地化保存
				DbBlog.getInstance().saveList(blogList);
				// 过滤后保存
				// 如果是刷新，则保留前两个Userdo
				if (!isMore) {
					// A refresh reads entries 0 and 1, so the list must hold at least two. They go
					// first into the temp list.
					tempBeanList.add(blogBeanList.get(0));
					tempBeanList.add(blogBeanList.get(1));
				}
				// 处理网络得到的微博
				List<Blog> filteredBlogs = ConvertUtil
						.blogBeanFillter(blogList, true);
				for (Blog mb : filteredBlogs) {
					tempBeanList.add(PersonPageBean.createBlogPPB(mb));
				}

				// 加入主ppb
				if (!isMore) {
					// Clearing happens only after the new items are built, so the kept entries
					// survive in tempBeanList.
					blogBeanList.clear();
				}
				blogBeanList.addAll(tempBeanList);
			}
		}

		// Sent even when the request or parsing fails, so the view still redraws and the refresh
		// always finishes.
		sendMessage(MSG_UPDATE);
		if (isMore) {
			sendMessage(MSG_UP_FINISH, res);
		} else {
			sendMessage(MSG_DOWN_FINISH, res);
		}

	}

}
