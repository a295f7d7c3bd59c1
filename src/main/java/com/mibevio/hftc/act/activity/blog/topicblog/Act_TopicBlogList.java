/*
 * Shows the blog posts of one topic beneath a header row, acting as the view for the topicblog
 * Presenter. initData registers on the Otto bus, lets the Presenter load the topic from the
 * intent, and builds the Adapter over the Presenter's topic and live list. onCreate adds the
 * pull-to-refresh list and starts the first load. Pulls call runRefresh, and the Presenter's
 * handler calls back into the IView methods here to redraw and to end the refresh animation.
 * Delete events from the bus are passed to the Presenter.
 */
package com.mibevio.hftc.act.activity.blog.topicblog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.F;
import com.mibevio.hftc.R;
import com.mibevio.hftc.act.activity.blog.blogwrite.Act_Write;
import com.mibevio.hftc.act.base.Act_Common_Relative;
import com.mibevio.hftc.act.event.BlogDeleteEvent;
import com.mibevio.hftc.act.widget.WidgetFactory;
import com.mibevio.hftc.component.push2refresh.PullToRefreshBase;
import com.mibevio.hftc.component.push2refresh.PullToRefreshListView;
import com.mibevio.hftc.component.share.OneKeyShare;
import com.mibevio.hftc.dao.dominother.User;
import com.mibevio.hftc.util.BmpUtil;
import com.mibevio.hftc.util.DialogUtil;
import com.mibevio.hftc.util.DoUtil;
import com.mibevio.hftc.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class Act_TopicBlogList extends Act_Common_Relative implements IView {
    private PullToRefreshListView listview;
    private Presenter presenter;
    private Adapter adpter;

    /**
     * The "topic" extra is where Presenter.onInit reads the topic name from.
     */
    public static Intent createIntent(Context ctx, String topic) {
        Intent it = new Intent(ctx, Act_TopicBlogList.class);
        it.putExtra("topic", topic);
        return it;
    }

    @Override
    public void initData() {
        // Paired with the unregister in onDestroy; without it, onBlogDeleteEvent receives no
        // events.
        MibevioApp.getOtto().register(this);

        presenter = new Presenter(this);
        presenter.onInit(getIntent());
        // The adapter holds the Presenter's own list instance, so changes made to that list in
        // place show after notifyDataChanged. getTopic is read only after onInit, which is what
        // sets it.
        adpter = new Adapter(this, presenter.getTopic(), presenter.getblogList());
    }

    @Override
    protected void onDestroy() {
        MibevioApp.getOtto().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBarM().setHomeBtnAsBack(this);
        getActionBarM().addOperateButton(R.drawable.sab_add, writeClickListener);
        getActionBarM().addOperateButton(R.drawable.sab_share, shareClickListener);

        listview = WidgetFactory.createPullToRefreshListView(this, true);
        RelativeLayout.LayoutParams lpScroll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lpScroll.setMargins(0, dp2px(48), 0, 0);
        mParent.addView(listview, lpScroll);

        listview.getRefreshableView().setAdapter(adpter);
        // Image loading pauses while the list scrolls or flings, and the subclass below also
        // switches the title as the header row scrolls away.
        listview.setOnScrollListener(new onListViewScrollListener(ImageLoaderUtil.getImageLoader(this), true, true));
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull down reloads from the start; pull up asks for the blogs after the last one
                // in the list.
                presenter.runRefresh(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                presenter.runRefresh(true);
            }
        });
        // Asks the list to begin a pull refresh as soon as the page is built.
        doRefreshing(true);
    }

    @Override
    public void doRefreshing(boolean doScroll) {
        listview.doPullRefreshing(doScroll, 300);
    }

    @Override
    public void notifyDataChanged() {
        adpter.notifyDataSetChanged();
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
    public void gotoWrite() {
        // Guests get the prompt dialog and nothing else; the same check guards share().
        if (User.getSelf().isGUEST()) {
            DialogUtil.popURGuest(this);
            return;
        }

        HashMap<String, String> map = new HashMap<String, String>();
        // The topic name is sent both as the attribute of the analytics event and as the "topic"
        // extra for Act_Write.
        map.put("topic", presenter.getTopic().getTopic());
        MobclickAgent.onEvent(F.AppContext, "wite_from_topic_map_v2", map);

        Intent intent = new Intent(this, Act_Write.class);
        intent.putExtra("startType", 1);
        intent.putExtra("topic", presenter.getTopic().getTopic());
        DoUtil.startActivityNiuB(this, intent, 0);
    }

    @Override
    public void share() {
        if (User.getSelf().isGUEST()) {
            DialogUtil.popURGuest(this);
            return;
        }
        // The share gets a bitmap of mParent as it looks at this moment.
        OneKeyShare.shareTopic(this, presenter.getTopic(), BmpUtil.view2bmp(mParent));
    }

    private View.OnClickListener writeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            gotoWrite();
        }
    };

    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            share();
        }
    };

    @Subscribe
    public void onBlogDeleteEvent(BlogDeleteEvent event) {
        // Only the id of the deleted blog is passed on.
        presenter.onBlogDeleteEvent(event.id);
    }

    /**
     * Keeps the title blank while the header row is the first visible item, and shows the topic
     * name once that row has scrolled off. firstVisibleItem 0 gives "", and 1 or more gives the
     * name. The title is set again on every scroll callback.
     */
    public class onListViewScrollListener extends PauseOnScrollListener {

        public onListViewScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
            super(imageLoader, pauseOnScroll, pauseOnFling);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            super.onScrollStateChanged(view, scrollState);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

            if (firstVisibleItem > 0) {
                getActionBarM().setTittle(presenter.getTopic().getTopic());
            } else {
                getActionBarM().setTittle("");
            }
        }

    }
}
