/*
 * Operations the topic page calls on its presenter: loading the topic from the intent, refreshing,
 * and reading the shared topic and blog list.
 */
package com.mibevio.hftc.act.activity.blog.topicblog;

import android.content.Intent;

import com.mibevio.hftc.act.base.IPresenterBase;
import com.mibevio.hftc.dao.domin.Blog;
import com.mibevio.hftc.dao.domin.Topic;

import java.util.List;

public interface IPresenter extends IPresenterBase {

    void onInit(Intent it);

    void runRefresh(boolean isMore);

    Topic getTopic();

    List<Blog> getblogList();
}
