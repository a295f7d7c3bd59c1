/*
 * Handles the reply to a comment send. On success it turns comment input back on and adds one to
 * the blog's comment count, saving that count to both local stores. It then reloads comments when
 * the shown list is near the new total.
 */
package com.mibevio.hftc.act.activity.blog.blogone.hanrun;

import android.os.Message;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.act.activity.blog.blogone.Presenter;
import com.mibevio.hftc.act.base.BaseHandler;
import com.mibevio.hftc.dao.DbBlog;
import com.mibevio.hftc.dao.domin.Blog;
import com.mibevio.hftc.network.ReponseDo;

public class LaunchCmtHandler extends BaseHandler<Presenter> {


    public LaunchCmtHandler(Presenter presenter) {
        super(presenter);
    }

    @Override
    protected void handleCommon(ReponseDo repsonse, Message msg) {
        super.handleCommon(repsonse, msg);
        getPresenter().getView().toCmtAbleMode(false);
    }

    @Override
    protected void handleSucc(ReponseDo repsonse, Message msg) {
        getPresenter().getView().toCmtAbleMode(true);
        // The fixed success toast shows only when the server sent no tip of its own.
        if (repsonse.getTip().length() == 0)
            getView().showToast("评论成功");

        Blog blog = getPresenter().getBlogData();
        blog.setCommentCount(blog.getCommentCount()+1);
        DbBlog.getInstance().saveOne(getPresenter().getBlogData());
        MibevioApp.mDBOtherHelper.replaceBlog(blog.getId(), blog.getIsZaned(), 0, 0,
                blog.getTransCount(), blog.getZanCount(), blog.getCommentCount(),
                blog.getBrowseCount());
        // Reloads only when the list length plus ten exceeds the new count: 12 rows and 15
        // comments gives 22 > 15, so it reloads; 5 rows and 20 comments gives 15 > 20, so it does
        // not.
        if (getPresenter().getBeanList().size()+10
                > getPresenter().getBlogData().getCommentCount()){
            getPresenter().getView().scrollToEnd();
            getPresenter().runRefreshComment(true);
        }


    }

    @Override
    protected void handleError(ReponseDo repsonse, Message msg) {

    }
}
