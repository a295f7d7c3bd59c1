/*
 * Holds the topic and blog list for the topic page and starts refreshes. onInit looks the topic up
 * in DbTopic by the name from the intent. runRefresh hands the work to a background
 * RefreshRunnable whose results come back through RefreshHandler, and delete events prune the
 * list.
 */
package com.mibevio.hftc.act.activity.blog.topicblog;

import android.content.Intent;

import com.mibevio.hftc.act.base.PresentertBase;
import com.mibevio.hftc.dao.DbTopic;
import com.mibevio.hftc.dao.domin.Blog;
import com.mibevio.hftc.dao.domin.Topic;
import com.mibevio.hftc.util.StringUtil;
import com.mibevio.hftc.util.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

public class Presenter extends PresentertBase<IView> implements IPresenter {
    private RefreshHandler handler = new RefreshHandler(this);
    /**
     * One instance for the presenter's lifetime, shared with the Adapter and with every
     * RefreshRunnable, each of which changes it in place.
     */
    private ArrayList<Blog> blogList = new ArrayList<Blog>();
    private Topic topic;

    public Presenter(IView view) {
        super(view);
    }

    @Override
    public void onInit(Intent it) {
        try {
            String topicName = it.getExtras().getString("topic");
            if (StringUtil.isBlank(topicName)) {
                // finish() does not end this method, so loadOne still runs with topicName.
                getView().finish();
            }
            topic = DbTopic.getInstance().loadOne(topicName);
        } catch (Exception e) {
            // Any exception while reading the extras or loading the topic also closes the page.
            getView().finish();
        }
    }

    @Override
    public void runRefresh(boolean isMore) {
        ThreadUtil.execute(new RefreshRunnable(handler, topic, blogList, isMore));
    }


    @Override
    public Topic getTopic() {
        return topic;
    }

    @Override
    public List<Blog> getblogList() {
        return blogList;
    }


    /**
     * Removes every blog whose id matches; the boxed id is compared by value. The topic count
     * drops by one at most, however many rows matched, and the view is redrawn either way.
     */
    public void onBlogDeleteEvent(long id) {
        List<Blog> delList = new ArrayList<Blog>();
        for (Blog blog : blogList) {
            if (blog.getId().equals(id)) {
                delList.add(blog);
            }
        }
        blogList.removeAll(delList);
        // 只有删除的微博属于本话题时才减少计数
        if (!delList.isEmpty()) {
            topic.setCount(topic.getCount() - 1);
        }
        getView().notifyDataChanged();
    }
}
