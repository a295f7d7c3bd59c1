/*
 * Runs on a worker thread. It asks for up to CountControl.BLOG_MSG_MAX_COUNT messages from lastId
 * and saves a successful page into DbBlogMsg. It then posts MSG_UP_FINISH or MSG_DOWN_FINISH with
 * the response to the handler.
 */
package com.mibevio.hftc.act.activity.blog.msg;

import android.os.Handler;

import com.mibevio.hftc.act.base.RunnableBase;
import com.mibevio.hftc.constants.CountControl;
import com.mibevio.hftc.dao.DbBlogMsg;
import com.mibevio.hftc.dao.domin.BlogMessage;
import com.mibevio.hftc.network.NetworkBlog;
import com.mibevio.hftc.network.NetworkUser;
import com.mibevio.hftc.network.ReponseDo;
import com.mibevio.hftc.util.JsonUtil;

/**
 * 取一页消息存到本地; 从头刷新时顺便把消息标为已读.
 */
public class RefreshRunnable extends RunnableBase {
    public static final int MSG_DOWN_FINISH = 2;
    public static final int MSG_UP_FINISH = 3;

    private long lastId;
    private boolean isMore;

    public RefreshRunnable(Handler handler, long lastId, boolean isMore) {
        super(handler);
        this.lastId = lastId;
        this.isMore = isMore;
    }

    @Override
    public void run() {
        ReponseDo reponseDo = NetworkUser.UserMsgListGet(lastId, CountControl.BLOG_MSG_MAX_COUNT);
        if (reponseDo.isSucc()) {
            // Saving here keeps the local store that Presenter's constructor reads on the next
            // visit; RefreshHandler parses the same data again for display.
            DbBlogMsg.getInstance().saveList(JsonUtil.string2List(reponseDo.getDataString(), BlogMessage.class));
            if (!isMore) {
                NetworkBlog.MicroblogReadUpdate();
            }
        }
        // Sent on failure too, so the handler can stop the refresh indicator.
        sendMessage(isMore ? MSG_UP_FINISH : MSG_DOWN_FINISH, reponseDo);
    }
}
