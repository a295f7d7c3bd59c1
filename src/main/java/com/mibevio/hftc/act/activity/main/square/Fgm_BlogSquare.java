/*
 * Builds the square tab in code: an action bar with an unread-count message box, a sliding tab
 * strip and a three-page ViewPager whose pages are pull-to-refresh lists. Each page sends its
 * refresh gestures to the presenter with its page index. The presenter calls back through IView
 * with the same index to copy its data into that page's adapter, end a refresh or mark the list
 * exhausted. From onActivityCreated until onDestroy the fragment listens on the Otto bus for blog
 * deletions and unread count changes.
 */
package com.mibevio.hftc.act.activity.main.square;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.act.activity.blog.msg.Act_BlogMsg;
import com.mibevio.hftc.act.adapter.SquareAdapter;
import com.mibevio.hftc.act.base.NewBaseFragment;
import com.mibevio.hftc.act.event.BlogDeleteEvent;
import com.mibevio.hftc.act.event.UnreadCountUpdateEvent;
import com.mibevio.hftc.act.widget.NewActionBarLayout;
import com.mibevio.hftc.act.widget.SlidingTab;
import com.mibevio.hftc.act.widget.UnreadMsg;
import com.mibevio.hftc.act.widget.WidgetFactory;
import com.mibevio.hftc.component.push2refresh.PullToRefreshBase;
import com.mibevio.hftc.component.push2refresh.PullToRefreshListView;
import com.mibevio.hftc.dao.dominother.SquareBean;
import com.mibevio.hftc.util.DensityUtil;
import com.mibevio.hftc.util.DialogUtil;
import com.mibevio.hftc.util.DoUtil;
import com.mibevio.hftc.util.UnreadUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

/**
 * 广场: 最新, 热门, 好友三页, 各页下拉刷新, 上拉加载更多(热门只有一页); 标题栏的消息盒子带未读数.
 */
public class Fgm_BlogSquare extends NewBaseFragment implements IView {

    /**
     * The pager's page count is the number of titles, and it must match listViews and adapters,
     * which are both sized 3 and indexed by page.
     */
    private static final String[] TITLES = {"最新", "热门", "好友"};

    private Presenter presenter;
    private UnreadMsg msgbox;
    private PullToRefreshListView[] listViews = new PullToRefreshListView[3];
    private SquareAdapter[] adapters = new SquareAdapter[3];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        presenter = new Presenter(this);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);

        NewActionBarLayout actionbar = new NewActionBarLayout(getActivity());
        actionbar.setTittle("广场");
        msgbox = new UnreadMsg(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onMsgboxClick();
            }
        });
        msgbox.setIconResId(android.R.drawable.sym_action_email);
        actionbar.addOperateButton(msgbox);
        root.addView(actionbar, LinearLayout.LayoutParams.MATCH_PARENT, actionbar.TOPBAR_HEIGHT);

        for (int i = 0; i < 3; i++) {
            // A final copy of the loop index for the listener to capture, so each list reports its
            // own page rather than the loop's last value.
            final int page = i;
            // The flag is false only for page 1 and true for pages 0 and 2.
            listViews[i] = WidgetFactory.createPullToRefreshListView(getActivity(), i != 1);
            // 列表显示各页数据的副本, 只在主线程通知时更新: 刷新的线程直接改presenter的列表
            adapters[i] = new SquareAdapter(getActivity(), new ArrayList<SquareBean>());
            listViews[i].getRefreshableView().setAdapter(adapters[i]);
            listViews[i].setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pull-down and pull-up call refreshPage with the same page and the same third
                    // argument. Only the second argument tells the two apart: false here, true
                    // below.
                    presenter.refreshPage(page, false, true);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    presenter.refreshPage(page, true, true);
                }
            });
        }

        ViewPager viewPager = new ViewPager(getActivity());
        // The pager is built in code and has no id from a layout, so it gets a fixed id that is
        // the same each time the fragment is created, letting its saved state be matched on
        // restore.
        viewPager.setId("square".hashCode());
        // With three pages, a limit of two keeps every list attached, so switching tabs never
        // destroys a list or loses its scroll position.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a list view made above, so the same object is both the page view
                // and its key, as isViewFromObject checks.
                container.addView(listViews[position]);
                return listViews[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }
        });
        SlidingTab slidingTab = new SlidingTab(getActivity());
        slidingTab.setViewPager(viewPager, new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                presenter.onPageChanged(position);
            }
        });
        root.addView(slidingTab, LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(40));
        root.addView(viewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MibevioApp.getOtto().register(this);
        // Shows the stored unread count at creation; later changes arrive through
        // onUnreadCountUpdate.
        updateUnreadBlogMsgCount(UnreadUtil.loadDynamicMsgUnreadCount());
        // The pager shows its first page without calling onPageSelected, so page 0 is passed to
        // the presenter here to start its first load.
        presenter.onPageChanged(0);
    }

    @Override
    public void onDestroy() {
        MibevioApp.getOtto().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onBlogDeleteEvent(BlogDeleteEvent event) {
        // Only the deleted blog's id is passed on, because the presenter owns the page lists the
        // blog may be in.
        presenter.onBlogDeleteEvent(event.id);
    }

    @Subscribe
    public void onUnreadCountUpdate(UnreadCountUpdateEvent event) {
        updateUnreadBlogMsgCount(UnreadUtil.loadDynamicMsgUnreadCount());
    }

    @Override
    public void gotoMsgbox() {
        DoUtil.startActivityNiuB(getActivity(), new Intent(getActivity(), Act_BlogMsg.class));
    }

    @Override
    public void notifyDataChanged(int page) {
        // The copy is taken at call time, so anything the presenter adds later shows only on the
        // next call. page must be 0 to 2.
        adapters[page].setData(new ArrayList<SquareBean>(presenter.getPageData(page)));
        adapters[page].notifyDataSetChanged();
    }

    @Override
    public void hasNoMoreData(int page) {
        // Only false is ever passed in this fragment, so once a page is marked exhausted nothing
        // here marks it as having more.
        listViews[page].setHasMoreData(false);
    }

    @Override
    public void doRefreshing(int page) {
        listViews[page].doPullRefreshing(true, 300);
    }

    @Override
    public void onPullUpRefreshComplete(int page) {
        listViews[page].onPullUpRefreshComplete();
    }

    @Override
    public void onPullDownRefreshComplete(int page) {
        listViews[page].onPullDownRefreshComplete();
    }

    @Override
    public void updateUnreadBlogMsgCount(int count) {
        msgbox.updateUnreadCount(count, false);
    }

    @Override
    public void popUrGuest() {
        DialogUtil.popURGuest(getActivity());
    }
}
