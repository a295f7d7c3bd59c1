/*
 * Reloads the blog in row 0 of the shared list by its id. A parsed reply is saved to the local
 * blog store and replaces row 0 with a fresh blog row, then the reply is passed on to the handler.
 */
package com.mibevio.hftc.act.activity.blog.blogone.hanrun;

import android.os.Handler;

import com.mibevio.hftc.act.activity.blog.blogone.BlogBean;
import com.mibevio.hftc.act.base.RunnableBase;
import com.mibevio.hftc.dao.DbBlog;
import com.mibevio.hftc.dao.domin.Blog;
import com.mibevio.hftc.network.NetworkBlog;
import com.mibevio.hftc.network.ReponseDo;
import com.mibevio.hftc.util.JsonUtil;

import java.util.List;

public class RefreshBlogRunnable extends RunnableBase {

    List<BlogBean> beanList ;
    public RefreshBlogRunnable(Handler handler, List<BlogBean> beanList) {
        super(handler);

        this.beanList = beanList ;


    }

    @Override
    public void run() {

        // Row 0 must hold a blog bean, since its blog id drives the request; an empty list would
        // throw here.
        ReponseDo repsonse = NetworkBlog.MicroblogDetailGet(beanList.get(0).getBlog().getId());
        if (repsonse.isSucc()){
            Blog blog = JsonUtil.Json2T(repsonse.getDataString(), Blog.class, null);
            // A payload that is no blog keeps the first row as it was.
            if (blog != null) {
                DbBlog.getInstance().saveOne(blog);
                beanList.set(0 , BlogBean.createBlogBean(blog));
            }
        }

        // The reply is sent even on failure, so the handler still receives it.
        sendMessage(repsonse);


    }
}
