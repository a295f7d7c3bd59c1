/*
 * Checks notices on one's own post from end to end. Another account comments on, likes and
 * forwards a post by P2015001. Then, back as P2015001, the test checks the unread badge on the
 * main screen, opens the message list through it, and checks that opening the list marks
 * everything read. The badge value comes from OnMainCreateService, which the test runs by hand
 * after building Act_Main. Tapping a notice then opens the post with the commenter already chosen
 * as the one to reply to.
 */
package com.mibevio.hftc.act.activity.blog.msg;

import static com.mibevio.hftc.act.activity.AccountKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.mibevio.hftc.R;
import com.mibevio.hftc.act.activity.blog.PostKit;
import com.mibevio.hftc.act.activity.main.main.Act_Main;
import com.mibevio.hftc.act.widget.UnreadMsg;
import com.mibevio.hftc.component.push2refresh.PullToRefreshListView;
import com.mibevio.hftc.constants.SpKey;
import com.mibevio.hftc.network.NetworkBlog;
import com.mibevio.hftc.service.OnMainCreateService;
import com.mibevio.hftc.util.SpUtil;
import com.mibevio.hftc.util.UnreadUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlogMsgTest {

    @Test
    public void commentsLikesAndForwardsOnMyPostListedThenRead() throws Exception {
        PostKit.login("P2015001");
        // Unread notices are cleared first, so the badge counts only the three actions below.
        NetworkBlog.MicroblogReadUpdate();
        long id = PostKit.post("等你们来评论", "");
        PostKit.login("P2015002");
        NetworkBlog.MicroblogCommentSend(PostKit.AJIE, id, 0, PostKit.content("来了"));
        NetworkBlog.MicroblogZanSend(id);
        // Passing the post's id as a string makes this send a forward of that post.
        NetworkBlog.MicroblogSend(id + "", "", PostKit.content("转给大家"), "", new JSONArray());
        PostKit.login("P2015001");

        // the square's message box shows the count the start-up service fetched
        SpUtil.saveBoolean(SpKey.GUIDE_SQUARE_SHOWED, true);
        Act_Main main = Robolectric.buildActivity(Act_Main.class).setup().get();
        PostKit.runService(OnMainCreateService.class);
        UnreadMsg msgbox = PostKit.find(main, UnreadMsg.class);
        // In UnreadMsg, child 1 is the badge and child 0 the part that takes the tap.
        TextView badge = (TextView) msgbox.getChildAt(1);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("3", badge.getText().toString());

        msgbox.getChildAt(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        Act_BlogMsg act = Robolectric.buildActivity(Act_BlogMsg.class, open).setup().get();
        ListView lv = PostKit.find(act, PullToRefreshListView.class).getRefreshableView();
        waitFor(() -> lv.getChildCount() >= 3);
        // The list runs newest first, the reverse of the order the three actions were sent in.
        assertEquals("小雨 转发了你的说说", title(lv, 0));
        assertEquals("小雨 赞了你的说说", title(lv, 1));
        assertEquals("小雨 评论了你的说说", title(lv, 2));
        assertEquals("来了", ((TextView) lv.getChildAt(2).findViewById(R.id.subtitle)).getText().toString());

        // Opening the list clears the unread count on the server and in local storage, and hides
        // the badge on the main screen.
        assertEquals("read", "0", NetworkBlog.MicroblogNoReadCountGet().getDataString());
        assertEquals(0, UnreadUtil.loadDynamicMsgUnreadCount());
        assertEquals(View.GONE, badge.getVisibility());

        lv.getChildAt(2).performClick();
        Intent post = shadowOf(act).getNextStartedActivity();
        assertEquals(id, post.getLongExtra("blogId", 0));
        // The comment notice passes the commenter as cmtObjId, so a reply on the post screen goes
        // to them.
        assertEquals(PostKit.XIAOYU, post.getLongExtra("cmtObjId", 0));
    }

    /**
     * getChildAt indexes visible children, so this holds only while the wanted rows are on screen.
     */
    private static String title(ListView lv, int position) {
        return ((TextView) lv.getChildAt(position).findViewById(R.id.title)).getText().toString();
    }
}
