/*
 * Drives the single-post screen Act_OneBlog under Robolectric, covering comment paging, replies,
 * empty input, likes and deletes. Each test first seeds posts and comments through PostKit and
 * NetworkBlog under one or two logins, then switches to another account, P2015002, before opening
 * the screen. The open() helper blocks with waitFor until a comment row is shown, so later
 * assertions do not race the asynchronous load. Likes and deletes made on the screen only reach
 * the server when a test runs OnZanOrDeleteService itself.
 */
package com.mibevio.hftc.act.activity.blog.blogone;

import static com.mibevio.hftc.act.activity.AccountKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.R;
import com.mibevio.hftc.act.activity.blog.PostKit;
import com.mibevio.hftc.component.push2refresh.PullToRefreshListView;
import com.mibevio.hftc.dao.domin.Blog;
import com.mibevio.hftc.dao.domin.BlogComment;
import com.mibevio.hftc.network.NetworkBlog;
import com.mibevio.hftc.service.OnZanOrDeleteService;
import com.mibevio.hftc.util.JsonUtil;
import com.mibevio.hftc.util.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OneBlogTest {

    /** 小林's post with 阿杰's comment and then n of 小林's own; 小雨 logged in at the end */
    private static long postWithComments(int n) {
        PostKit.login("P2015003");
        long id = PostKit.post("评论很多的一条", "");
        PostKit.login("P2015001");
        NetworkBlog.MicroblogCommentSend(PostKit.XIAOLIN, id, 0, PostKit.content("我来了"));
        PostKit.login("P2015003");
        for (int i = 1; i <= n; i++) NetworkBlog.MicroblogCommentSend(PostKit.XIAOLIN, id, 0, PostKit.content("第" + i + "条"));
        PostKit.login("P2015002");
        return id;
    }

    /** opened as a tap on the post in a list opens it, once its comments are shown */
    private static Act_OneBlog open(long id) throws Exception {
        Act_OneBlog act = PostKit.openBlog(id);
        // Position 0 is the post row, so a comment at position 1 shows that the comments
        // themselves have arrived and not just the post and the status row.
        waitFor(() -> list(act).getCount() > 2
                && ((BlogBean) list(act).getItemAtPosition(1)).getType() == BlogBean.BlogBeanType.comment);
        return act;
    }

    private static ListView list(Act_OneBlog act) {
        // The adapter positions used throughout index the inner ListView returned by
        // getRefreshableView, not the pull-to-refresh wrapper.
        return PostKit.find(act, PullToRefreshListView.class).getRefreshableView();
    }

    private static BlogComment comment(Act_OneBlog act, int position) {
        return ((BlogBean) list(act).getItemAtPosition(position)).getComment();
    }

    @Test
    public void postWithItsCommentsAndMoreOnScrollingToTheEnd() throws Exception {
        // This gives 32 comments in all: the one from P2015001 plus 31 from P2015003, two more
        // than one page of 30.
        long id = postWithComments(31);
        Act_OneBlog act = open(id);
        ListView lv = list(act);
        assertEquals("the post, a page of 30 comments, the status row", 32, lv.getCount());
        assertEquals("小林", ((BlogBean) lv.getItemAtPosition(0)).getBlog().getAuthor().getNickName());
        assertEquals("阿杰", comment(act, 1).getSubPerson().getNickName());

        // The last 2 comments join the rows, giving 1 post row + 32 comments + 1 status row = 34.
        PostKit.loadMore(PostKit.find(act, PullToRefreshListView.class));
        waitFor(() -> list(act).getCount() == 34);
        // Comments run oldest first. Positions 1 to 30 hold the P2015001 comment and 第1条 to 第29条,
        // the second page puts 第30条 at 31 and 第31条 at 32, and the status row moves to 33.
        assertEquals("第31条", StringUtil.getRealContent(comment(act, 32).getContent()));
    }

    @Test
    public void commentReplyToACommenterAndEmptyRefused() throws Exception {
        long id = postWithComments(0);
        Act_OneBlog act = open(id);
        TextView metText = (TextView) act.findViewById(R.id.metText);
        assertEquals("回复楼主", metText.getHint().toString());

        // a comment to the author
        metText.setText("沙发");
        act.findViewById(R.id.mtvSend).performClick();
        // The rows are the post, the seeded comment, the new comment and the status row.
        waitFor(() -> list(act).getCount() == 4);
        PostKit.assertToast("评论成功");
        // With no comment tapped, the reply is addressed to the post's author.
        assertEquals(PostKit.XIAOLIN, comment(act, 2).getObjPersonId().longValue());
        assertEquals("", metText.getText().toString());
        // The local record of this post is looked up with the id cast to int, and a comment must
        // leave its like flag at 0.
        assertEquals("a comment is no like", 0, MibevioApp.mDBOtherHelper.getLocalBlogList2().get((int) id).getZaned());

        // tapping 阿杰's comment makes him the one replied to
        list(act).getChildAt(1 - list(act).getFirstVisiblePosition()).performClick();
        assertEquals("回复阿杰", metText.getHint().toString());
        metText.setText("谢谢");
        act.findViewById(R.id.mtvSend).performClick();
        waitFor(() -> list(act).getCount() == 5);
        // The server order is the seeded comment, then 沙发, then 谢谢, so index 2 is the reply just
        // sent.
        List<BlogComment> onServer = JsonUtil.string2List(NetworkBlog.MicroblogCommentListGet(id, 0, 30).getDataString(), BlogComment.class);
        assertEquals(PostKit.AJIE, onServer.get(2).getObjPersonId().longValue());
        assertEquals(PostKit.XIAOYU, onServer.get(2).getSubPersonId().longValue());

        // Input made only of whitespace counts as empty, and the comment count stays at 3.
        metText.setText(" \n ");
        act.findViewById(R.id.mtvSend).performClick();
        PostKit.assertToast("评论内容不能为空哦");
        assertEquals(3, PostKit.blog(id).getCommentCount().intValue());
    }

    @Test
    public void likeOnceAndDeleteMyOwnPost() throws Exception {
        PostKit.login("P2015001");
        long his = PostKit.post("点个赞吧", "");
        PostKit.login("P2015002");
        long mine = PostKit.post("这条要删掉", "");

        Act_OneBlog act = PostKit.openBlog(his);
        // The operate buttons are only given to the post's author.
        assertEquals("only the author may delete", 0, act.getActionBarM().getOperateButtonList().size());
        act.findViewById(R.id.llZan).performClick();
        // The count goes up on screen at once, while the server only learns of the like when the
        // service runs.
        assertEquals("1", ((TextView) act.findViewById(R.id.tvZanCount)).getText().toString().trim());
        PostKit.runService(OnZanOrDeleteService.class);
        Blog liked = PostKit.blog(his);
        assertEquals(1, liked.getZanCount().intValue());
        assertEquals(1, liked.getIsZaned().intValue());
        act.findViewById(R.id.llZan).performClick();
        PostKit.assertToast("你已经赞过了！");

        act = PostKit.openBlog(mine);
        // On one's own post the first operate button deletes, and the screen closes straight away.
        act.getActionBarM().getOperateButtonList().get(0).performClick();
        assertTrue(act.isFinishing());
        PostKit.runService(OnZanOrDeleteService.class);
        assertEquals(1, NetworkBlog.MicroblogDetailGet(mine).getCode());
    }

    /** liked and deleted here; the like goes through, the server refuses the delete: it stays to be sent */
    @Test
    public void aRefusedDeleteStaysPendingAfterItsLike() throws Exception {
        PostKit.login("P2015001");
        long his = PostKit.post("别人的动态", "");
        PostKit.login("P2015002");
        // The pending state is written straight into the local table instead of through the
        // screen.
        MibevioApp.mDBOtherHelper.replaceBlog(his, 1, 1, 1, 0, 0, 0, 0);
        RuntimeEnvironment.getApplication().startService(new Intent(RuntimeEnvironment.getApplication(), OnZanOrDeleteService.class));
        PostKit.runService(OnZanOrDeleteService.class);
        assertEquals(1, PostKit.blog(his).getZanCount().intValue());
        // The record is still marked for upload, so the refused delete will be sent again on a
        // later run.
        assertEquals(1, MibevioApp.mDBOtherHelper.getLocalBlogList2().get((int) his).getNeedupload());
    }
}
