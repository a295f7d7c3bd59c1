/*
 * Screen listing pending send tasks in a plain ListView fed by the send-box Adapter. Its data is
 * Presenter's shared static task list, and each PostLaterUpdateEvent on the Otto bus makes it
 * fetch that list again and redraw the adapter.
 */
package com.mibevio.hftc.act.activity.commom.sendbox;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.R;
import com.mibevio.hftc.act.base.Act_Common_Linear;
import com.mibevio.hftc.act.event.PostLaterUpdateEvent;
import com.squareup.otto.Subscribe;

/**
 * 发送箱的列表界面
 */
public class Act_SendBox extends Act_Common_Linear implements IView {
    ListView mListView;
    private Presenter presenter;
    private Adapter adapter;

    @Override
    public void initData() {
        // The adapter must exist before onCreate calls setAdapter below.
        presenter = new Presenter(this);
        adapter = new Adapter(this, Presenter.getTaskList());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActionBarM().setHomeBtnAsBack(this);

        getActionBarM().setTittle("发送箱");

        // otto注册
        MibevioApp.getOtto().register(this);

        mListView = new ListView(this);
        mListView.setDivider(null);
        mListView.setCacheColorHint(getResources().getColor(R.color.bg_yellow));

        mParent.addView(mListView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mListView.setAdapter(adapter);
    }

    public void notifyDataChanged() {
        // getTaskList reloads from the database only when no list is cached; otherwise it returns
        // the same shared list.
        adapter.setData(Presenter.getTaskList());
        adapter.notifyDataSetChanged();
    }

    //  ---Otto -----
    @Subscribe
    public void postLaterUpdate(PostLaterUpdateEvent e) {
        notifyDataChanged();
    }

    @Override
    protected void onDestroy() {
        // otto注销
        MibevioApp.getOtto().unregister(this);

        super.onDestroy();
    }
}
