/*
 * Owns the message list shown by Act_BlogMsg. The constructor fills it from the local store.
 * runRefresh runs a RefreshRunnable on a worker thread, and RefreshHandler brings the result back
 * to onLoaded on the main thread.
 */
package com.mibevio.hftc.act.activity.blog.msg;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.act.base.PresentertBase;
import com.mibevio.hftc.act.event.UnreadCountUpdateEvent;
import com.mibevio.hftc.dao.DbBlogMsg;
import com.mibevio.hftc.dao.domin.BlogMessage;
import com.mibevio.hftc.util.ThreadUtil;
import com.mibevio.hftc.util.UnreadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的说说收到的评论, 赞和转发: 先显示本地存的最新10条, 再从网络刷新; 刷新后都算已读.
 */
public class Presenter extends PresentertBase<IView> {
    private RefreshHandler handler = new RefreshHandler(this);
    private List<BlogMessage> msgList = new ArrayList<BlogMessage>();

    public Presenter(IView view) {
        super(view);
        msgList.addAll(DbBlogMsg.getInstance().loadNewest10(0));
    }

    public List<BlogMessage> getMsgList() {
        return msgList;
    }

    public void runRefresh(boolean isMore) {
        // Example: loading more after a last message with id 57 passes 57. A fresh refresh, or
        // loading more with an empty list, passes 0.
        long lastId = isMore && msgList.size() > 0 ? msgList.get(msgList.size() - 1).getId() : 0;
        ThreadUtil.execute(new RefreshRunnable(handler, lastId, isMore));
    }

    /** 在主线程换上或接上新取到的消息 */
    public void onLoaded(List<BlogMessage> list, boolean isMore) {
        // A fresh load replaces the list, resets the unread counter to 0 and posts
        // UnreadCountUpdateEvent so bus subscribers can update their badges.
        if (!isMore) {
            msgList.clear();
            UnreadUtil.saveDynamicMsgUnreadCount(0);
            MibevioApp.getOtto().post(new UnreadCountUpdateEvent());
        }
        msgList.addAll(list);
        getView().notifyDataChanged();
    }
}
