/*
 * Feeds the topic list one Topic header row followed by the blogs. getCount is the list size plus
 * one, and getItem maps position 0 to the topic and position p to blogList index p-1. With 3 blogs
 * the count is 4, and position 2 shows blogList[1].
 */
package com.mibevio.hftc.act.activity.blog.topicblog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mibevio.hftc.act.adapter.ParentAdapter;
import com.mibevio.hftc.act.item.Blog_Item;
import com.mibevio.hftc.dao.domin.Blog;
import com.mibevio.hftc.dao.domin.Topic;

import java.util.List;

public class Adapter extends ParentAdapter {

    private Context context;
    private Topic topic;
    private List<Blog> blogList;

    public Adapter(Context context, Topic topic, List<Blog> blogList) {
        this.context = context;
        this.topic = topic;
        this.blogList = blogList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItem(position) instanceof Topic) {
            Topic topic = (Topic) getItem(position);
            // A recycled view is reused only when it is of the row's own class, so a header is
            // never drawn into a blog row, or the reverse.
            if (convertView == null || !(convertView instanceof Header)) {
                convertView = new Header(context);
            }
            ((Header) convertView).updateUI(topic);
        } else {
            Blog blog = (Blog) getItem(position);
            if (convertView == null || !(convertView instanceof Blog_Item)) {
                convertView = new Blog_Item(context);
            }
            ((Blog_Item) convertView).updateUI(blog);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return blogList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? topic : blogList.get(position - 1);
    }
}
