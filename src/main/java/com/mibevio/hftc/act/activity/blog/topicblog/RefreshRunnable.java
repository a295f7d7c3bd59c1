/*
 * Loads one page of a topic's blogs off the UI thread and reports back through the handler. On
 * success it saves the page to DbBlog and posts the list change. MSG_UPDATE and then the up or
 * down finish message are sent whether or not the request succeeded.
 */
package com.mibevio.hftc.act.activity.blog.topicblog;

import android.os.Handler;

import com.mibevio.hftc.act.base.RunnableBase;
import com.mibevio.hftc.dao.DbBlog;
import com.mibevio.hftc.dao.domin.Blog;
import com.mibevio.hftc.dao.domin.Topic;
import com.mibevio.hftc.network.NetworkBlog;
import com.mibevio.hftc.network.ReponseDo;
import com.mibevio.hftc.util.JsonUtil;

import java.util.List;

public class RefreshRunnable extends RunnableBase {
    /**
     * Codes read by RefreshHandler.handleCommon.
     */
    public static final int MSG_UPDATE = 1;
    public static final int MSG_DOWN_FINISH = 2;
    public static final int MSG_UP_FINISH = 3;

    private boolean isMore;
    private Topic topic;
    private List<Blog> blogList;

    public RefreshRunnable(Handler handler, Topic topic, List<Blog> blogList, boolean isMore) {
        super(handler);
        this.topic = topic;
        this.blogList = blogList;
        this.isMore = isMore;
    }

    @Override
    public void run() {
        // Pull-down and an empty list both send 0; a pull-up sends the id of the last blog held,
        // say 57.
        long lastBID = 0;
        if (isMore && blogList.size() > 0) {
            lastBID = blogList.get(blogList.size() - 1).getId();
        }
        ReponseDo reponseDo = NetworkBlog.MicroblogTopicListGet(topic.getTopic(), lastBID);
        if (reponseDo.isSucc()) {
            List<Blog> list = JsonUtil.string2List(reponseDo.getDataString(), Blog.class);
            DbBlog.getInstance().saveList(list);
            if (list != null) {
                final List<Blog> page = list;
                // The list is cleared only on pull-down and only when a list came back, so a
                // failed refresh keeps the old rows. It is changed on the UI thread, which shows it.
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isMore) {
                            blogList.clear();
                        }
                        blogList.addAll(page);
                    }
                });
            }
        }
        // The list change above is posted before this message is sent.
        sendMessage(MSG_UPDATE);
        if (isMore) {
            sendMessage(MSG_UP_FINISH, reponseDo);
        } else {
            sendMessage(MSG_DOWN_FINISH, reponseDo);
        }
    }

}
