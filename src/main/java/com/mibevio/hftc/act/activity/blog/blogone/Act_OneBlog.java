/*
 * Shows one post and its comments as the view side of a Presenter. initData registers on the Otto
 * bus and lets the presenter read the intent. onCreate lays out a comment bar pinned to the bottom
 * and a pull-to-refresh list above it, then calls presenter.onCreate. After that the presenter
 * drives the screen through the IView methods: ending refreshes, switching the comment target,
 * enabling the input, and notifyDataChanged, which copies the presenter's bean list into shown
 * before notifying the adapter. Bus events about a changed comment target go straight to the
 * presenter.
 */
package com.mibevio.hftc.act.activity.blog.blogone;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.act.base.Act_Common_Relative;
import com.mibevio.hftc.act.event.CmtObjChangeEvent;
import com.mibevio.hftc.act.widget.ActionBarLayout;
import com.mibevio.hftc.act.widget.WidgetFactory;
import com.mibevio.hftc.component.push2refresh.PullToRefreshBase;
import com.mibevio.hftc.component.push2refresh.PullToRefreshListView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条说说和它的评论: 下拉刷新说说, 上拉加载更多评论, 底部发表评论; 点评论可回复评论者.
 */
public class Act_OneBlog extends Act_Common_Relative implements IView {

    private Presenter presenter;
    private PullToRefreshListView listview;
    private Adapter adapter;
    /** 列表显示的是说说和评论的一份副本, 只在主线程通知时更新: 取评论的线程直接改presenter的列表 */
    private List<BlogBean> shown = new ArrayList<BlogBean>();
    private Oneblog_LaunchCmt launchCmt;
    private boolean deleteAdded;

    @Override
    protected void initData() {
        // Registered before the early return in onCreate, and onDestroy always unregisters, so a
        // page closed by initData still leaves the bus.
        MibevioApp.getOtto().register(this);
        presenter = new Presenter(this);
        presenter.initData(getIntent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 没有这条说说时initData已经关闭了页面
        if (isFinishing()) {
            return;
        }
        getActionBarM().setHomeBtnAsBack(this);
        getActionBarM().setTittle("详情");

        launchCmt = new Oneblog_LaunchCmt(this, presenter);
        // The list's ABOVE rule needs an id on the bar; hashing a fixed string gives the same id
        // every time.
        launchCmt.setId("launchCmt".hashCode());
        RelativeLayout.LayoutParams lpCmt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpCmt.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mParent.addView(launchCmt, lpCmt);

        listview = WidgetFactory.createPullToRefreshListView(this, true);
        RelativeLayout.LayoutParams lpList = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The top margin leaves room for the action bar, and ABOVE keeps the list's bottom edge
        // above the comment bar, so the last rows are not hidden behind it.
        lpList.topMargin = ActionBarLayout.TOPBAR_HEIGHT;
        lpList.addRule(RelativeLayout.ABOVE, launchCmt.getId());
        mParent.addView(listview, lpList);

        adapter = new Adapter(this, shown, this);
        listview.getRefreshableView().setAdapter(adapter);
        // Fills shown from the presenter once before any refresh, so the post appears straight
        // away.
        notifyDataChanged();
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshBlog();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up loads more comments; pull-down reloads the post through refreshBlog.
                presenter.runRefreshComment(true);
            }
        });
        presenter.onCreate();
    }

    @Override
    protected void onDestroy() {
        MibevioApp.getOtto().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onCmtObjChange(CmtObjChangeEvent event) {
        presenter.cmtObjChanged(event);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open emoji or @ panel, and leaves the screen only when both are
        // hidden.
        if (launchCmt != null && (launchCmt.metText.emotionLayout.isShown() || launchCmt.metText.atListLayout.isShown())) {
            launchCmt.metText.pannelDissmiss();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void changeCmtObj(long cmtObjId, String cmtObjNickname) {
        launchCmt.changeCmtObjPerson(cmtObjId, cmtObjNickname);
    }

    @Override
    public void scrollToEnd() {
        // Jumps to the last row so the newest loaded comment is visible.
        listview.getRefreshableView().setSelection(adapter.getCount() - 1);
    }

    @Override
    public void toCmtDisableMode() {
        launchCmt.toDisableMode();
    }

    @Override
    public void toCmtAbleMode(boolean forced) {
        launchCmt.toAbleMode(forced);
    }

    @Override
    public void openKeyboard() {
        launchCmt.metText.requestFocus();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(launchCmt.metText, 0);
    }

    @Override
    public void addDeleteActionButton() {
        // The post's view calls this on every bind of the author's own post; the flag keeps the
        // bar to one delete button.
        if (deleteAdded) {
            return;
        }
        deleteAdded = true;
        getActionBarM().addTextButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.deleteBlog(Act_OneBlog.this);
            }
        });
    }

    @Override
    public void onPullUpRefreshComplete() {
        listview.onPullUpRefreshComplete();
    }

    @Override
    public void onPullDownRefreshComplete() {
        listview.onPullDownRefreshComplete();
    }

    @Override
    public void notifyDataChanged() {
        // Clearing and refilling keeps the same list object the adapter was given, so only the
        // notify is needed afterwards.
        shown.clear();
        shown.addAll(presenter.getBeanList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshBlog() {
        presenter.runRefreshBlog();
    }

    @Override
    public void refreshComment() {
        presenter.runRefreshComment(false);
    }

    @Override
    public void callRefreshAfterCommentSucceed() {
        // Uses the same call as pull-up (true), while refreshComment passes false.
        presenter.runRefreshComment(true);
    }
}
