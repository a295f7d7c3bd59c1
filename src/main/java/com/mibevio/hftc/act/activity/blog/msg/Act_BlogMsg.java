/*
 * Lists incoming post messages as the view side of its Presenter. The presenter owns the message
 * list, and MsgAdapter reads size and items straight from it. The presenter calls
 * notifyDataChanged and the two refresh-complete methods when a load ends. Pull-down reloads from
 * the start and pull-up loads more. Each row shows the sender's round avatar, an action phrase, an
 * excerpt, a time and a red dot for unread messages, and a click opens the related post.
 */
package com.mibevio.hftc.act.activity.blog.msg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.adapter.ParentAdapter;
import com.mibevio.hftc.act.base.Act_Common_Linear;
import com.mibevio.hftc.act.listener.ListenerFactory_Blog;
import com.mibevio.hftc.act.widget.WidgetFactory;
import com.mibevio.hftc.component.push2refresh.PullToRefreshBase;
import com.mibevio.hftc.component.push2refresh.PullToRefreshListView;
import com.mibevio.hftc.dao.domin.BlogMessage;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.util.ImageDisplayUtil;
import com.mibevio.hftc.util.StringUtil;
import com.mibevio.hftc.util.TimeUtil;

/**
 * 消息盒子: 别人对我的说说的评论, 赞, 转发和对我的回复; 点一条进入那条说说并回复这个人.
 */
public class Act_BlogMsg extends Act_Common_Linear implements IView {

    /** msgType 1 评论, 2 赞, 3 转发, 4 回复 */
    private static final String[] ACTIONS = {"", "评论了你的说说", "赞了你的说说", "转发了你的说说", "回复了你"};

    private Presenter presenter;
    private PullToRefreshListView listview;
    private BaseAdapter adapter;

    @Override
    protected void initData() {
        // Constructing the presenter already loads the locally saved messages, so the list has
        // rows before any network result.
        presenter = new Presenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBarM().setHomeBtnAsBack(this);
        getActionBarM().setTittle("消息");

        listview = WidgetFactory.createPullToRefreshListView(this, true);
        mParent.addView(listview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adapter = new MsgAdapter();
        listview.getRefreshableView().setAdapter(adapter);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                presenter.runRefresh(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                presenter.runRefresh(true);
            }
        });
        // Starts a refresh as soon as the screen opens, without waiting for a pull.
        listview.doPullRefreshing(true, 300);
    }

    @Override
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPullDownRefreshComplete() {
        listview.onPullDownRefreshComplete();
    }

    @Override
    public void onPullUpRefreshComplete() {
        listview.onPullUpRefreshComplete();
    }

    private class MsgAdapter extends ParentAdapter {
        @Override
        public int getCount() {
            return presenter.getMsgList().size();
        }

        @Override
        public BlogMessage getItem(int position) {
            return presenter.getMsgList().get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(Act_BlogMsg.this).inflate(R.layout.item_commom, parent, false);
                // The shared row layout's right picture and checkbox are hidden once, on creation;
                // recycled rows keep them hidden.
                convertView.findViewById(R.id.rightPic).setVisibility(View.GONE);
                convertView.findViewById(R.id.checkbox).setVisibility(View.GONE);
            }
            final BlogMessage msg = getItem(position);
            final Person person = msg.getMsgPerson();
            final int type = msg.getMsgType();
            ImageDisplayUtil.displayRound((ImageView) convertView.findViewById(R.id.leftPic), person.getHeadUrl());
            // State 0 shows the red dot and any other state hides it. It is set on every bind
            // because rows are recycled.
            convertView.findViewById(R.id.redot).setVisibility(msg.getMsgState() == 0 ? View.VISIBLE : View.GONE);
            ((TextView) convertView.findViewById(R.id.title)).setText(person.getShowName() + " " + ACTIONS[type]);
            // 赞显示我的那条说说, 其余显示对方写的
            String text = type == 2 ? msg.getOldContent() : msg.getNewContent();
            ((TextView) convertView.findViewById(R.id.subtitle)).setText(StringUtil.stringToSpannableString(
                    StringUtil.removeTextTag(StringUtil.getRealContent(text)).replace("\n", " "), Act_BlogMsg.this));
            ((TextView) convertView.findViewById(R.id.tip)).setText(TimeUtil.dateLongToDiyStr(msg.getTime()));
            // Passes true only for a comment (1) or a reply (4); likes and shares pass false.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ListenerFactory_Blog.jumpBlog(Act_BlogMsg.this, msg.getRootMblog(), msg.getMsgPersonId(),
                            person.getShowName(), type == 1 || type == 4, "enterBlog_byMsgbox_v2");
                }
            });
            return convertView;
        }
    }
}
