/*
 * Finishes a blog detail reload. It ends the pull-down state and, on success, redraws the list and
 * starts a comment reload. If no comment target is set yet, it points the target at the blog's
 * author.
 */
package com.mibevio.hftc.act.activity.blog.blogone.hanrun;

import android.os.Message;

import com.mibevio.hftc.act.activity.blog.blogone.Presenter;
import com.mibevio.hftc.act.base.BaseHandler;
import com.mibevio.hftc.act.event.CmtObjChangeEvent;
import com.mibevio.hftc.network.ReponseDo;

public class RefreshBlogHandler extends BaseHandler<Presenter> {


    public RefreshBlogHandler(Presenter presenter) {
        super(presenter);
    }

    @Override
    protected void handleCommon(ReponseDo repsonse, Message msg) {
        super.handleCommon(repsonse, msg);
        getPresenter().getView().onPullDownRefreshComplete();
    }

    @Override
    protected void handleSucc(ReponseDo repsonse, Message msg) {
        getPresenter().getView().notifyDataChanged();
        getPresenter().runRefreshComment(false);

        // The target is replaced only while cmtObjId is 0, so a target chosen earlier is kept.
        if (getPresenter().cmtObjId == 0)
            getPresenter().cmtObjChanged(new CmtObjChangeEvent
                    (getPresenter().getBlogData().getAuthor().getShowName(),
                            getPresenter().getBlogData().getAuthor().getId()));
    }

    @Override
    protected void handleError(ReponseDo repsonse, Message msg) {

    }
}
