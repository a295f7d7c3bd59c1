/*
 * Declares the callbacks the adapter passes into the blog and status rows through their updateUI
 * calls; it extends IViewBase and redeclares finish from it.
 */
package com.mibevio.hftc.act.activity.blog.blogone;

import com.mibevio.hftc.act.base.IViewBase;

public interface IView extends IViewBase {

    public void changeCmtObj(long cmtObjId, String cmtObjNickname);

    @Override
    public void finish();

    public void scrollToEnd();

    public void toCmtDisableMode();

    public void toCmtAbleMode(boolean forced);

    public void openKeyboard();

    public void addDeleteActionButton();

    public void onPullUpRefreshComplete();

    public void onPullDownRefreshComplete();

    public void notifyDataChanged();

    public void refreshBlog();

    public void refreshComment();

    public void callRefreshAfterCommentSucceed();

}
