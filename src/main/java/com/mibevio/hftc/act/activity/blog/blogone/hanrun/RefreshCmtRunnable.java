/*
 * Loads a page of comments for the blog in row 0 and rebuilds the shared list, which holds the
 * blog row first, then comment rows, then a footer row last. The footer shows a loading state
 * during the call and goes back to normal after it. An update message is sent each time the footer
 * changes, and a finish message carries the reply.
 */
package com.mibevio.hftc.act.activity.blog.blogone.hanrun;

import android.os.Handler;

import com.mibevio.hftc.act.activity.blog.blogone.BlogBean;
import com.mibevio.hftc.act.base.RunnableBase;
import com.mibevio.hftc.constants.CountControl;
import com.mibevio.hftc.dao.DbBlogComment;
import com.mibevio.hftc.dao.domin.BlogComment;
import com.mibevio.hftc.network.NetworkBlog;
import com.mibevio.hftc.network.ReponseDo;
import com.mibevio.hftc.util.DoUtil;
import com.mibevio.hftc.util.JsonUtil;

import java.util.List;

public class RefreshCmtRunnable extends RunnableBase {
    public static final int MSG_CMT_HIDE = 7;
    public static final int MSG_CMT_REFRESH = 4;
    public static final int MSG_DOWN_FINISH = 2;
    public static final int MSG_UPDATE = 1;


    public static final int MSG_CMT_MOMORECMT = 8;
    public static final int MSG_CMT_NOCMT = 6;
    public static final int MSG_FINISH = 2;
    public static final int MSG_UP_FINISH = 3;
    public static final int MSG_CMT_ERROR = 5;

    List<BlogBean> beanList;
    boolean isMore;

    public RefreshCmtRunnable(Handler handler, boolean isMore, List<BlogBean> beanList) {
        super(handler);

        this.isMore = isMore;
        this.beanList = beanList;
    }

    @Override
    public void run() {

        BlogBean blogBean = beanList.get(0);
        BlogBean footBean = beanList.get(beanList.size()-1);
        footBean.setData(BlogBean.StatusType.loading);
        sendMessage(MSG_UPDATE);

        ReponseDo repsonse ;

        long lastId = 0;
        if (isMore){
            // With isMore, the id of the last comment becomes the cursor: for [blog, c1, c2,
            // footer] it is c2's id. With only blog and footer, the cursor stays 0.
            if (beanList.size() >2 ){
                lastId = beanList.get(beanList.size() -2).getComment().getId() ;
            }
        }
        repsonse = NetworkBlog.MicroblogCommentListGet
                (blogBean.getBlog().getId(), lastId, CountControl.BLOG_CMT_MAX_COUNT);


        if (repsonse.isSucc()) {

            List<BlogComment> commentList = JsonUtil.string2List(repsonse.getDataString(), BlogComment.class);
            // A failed reply or an empty page leaves the list as it was.
            if (commentList != null && commentList.size() > 0) {
                DbBlogComment.getInstance().saveList(commentList);


                // Paging drops the footer and appends to the list, while a fresh load keeps only
                // the blog row; either way the footer is added back at the end.
                if (isMore)
                    beanList.remove(beanList.size() - 1);
                else {
                    beanList.clear();
                    beanList.add(blogBean);

                }

                for (BlogComment comment : commentList) {

                    beanList.add(BlogBean.createCommentBean(comment));
                }
                beanList.add(footBean);

            }
        }
        // Pauses 400 ms before the footer returns to normal.
        DoUtil.sleep(400);
        footBean.setData(BlogBean.StatusType.normal);
        sendMessage(MSG_UPDATE);
        sendMessage(MSG_FINISH, repsonse);

    }
}
