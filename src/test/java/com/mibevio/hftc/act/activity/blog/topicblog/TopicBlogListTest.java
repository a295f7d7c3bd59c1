/*
 * Seeds 16 posts under one topic as P2015003. Then, as P2015002, it opens Act_TopicBlogList for
 * that topic, pages through it, and shares the topic to the square through Act_Trans. The share is
 * only published when PostAfterSevice runs. After that it is read back from the account's own list
 * and opened in Act_OneBlog, to check that its card leads back to the topic list.
 */
package com.mibevio.hftc.act.activity.blog.topicblog;

import static com.mibevio.hftc.act.activity.AccountKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.activity.blog.PostKit;
import com.mibevio.hftc.act.activity.blog.blogone.Act_OneBlog;
import com.mibevio.hftc.act.activity.blog.share.Act_Trans;
import com.mibevio.hftc.component.push2refresh.PullToRefreshListView;
import com.mibevio.hftc.dao.domin.Blog;
import com.mibevio.hftc.network.NetworkBlog;
import com.mibevio.hftc.service.PostAfterSevice;
import com.mibevio.hftc.util.JsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TopicBlogListTest {

    @Test
    public void topicPostsPagingAndShareToTheSquare() throws Exception {
        PostKit.login("P2015003");
        for (int i = 1; i <= 16; i++) PostKit.post("话题第" + i + "条", "翻页话题");
        PostKit.login("P2015002");

        Act_TopicBlogList act = Robolectric.buildActivity(Act_TopicBlogList.class,
                Act_TopicBlogList.createIntent(RuntimeEnvironment.getApplication(), "翻页话题")).setup().get();
        PullToRefreshListView p2r = PostKit.find(act, PullToRefreshListView.class);
        ListView lv = p2r.getRefreshableView();
        // Position 0 is not a post, so the first page holds 15 posts at positions 1 to 15, newest
        // first, for 16 rows.
        waitFor(() -> lv.getCount() == 16);
        assertEquals("the newest first", "{\"text\":\"话题第16条\",\"at\":[]}", ((Blog) lv.getItemAtPosition(1)).getBlogContent());

        PostKit.loadMore(p2r);
        // The second page adds only the oldest post, at position 16, for 17 rows.
        waitFor(() -> lv.getCount() == 17);
        assertEquals("{\"text\":\"话题第1条\",\"at\":[]}", ((Blog) lv.getItemAtPosition(16)).getBlogContent());

        // share: the square button of the share panel takes the topic's card to Act_Trans
        act.getActionBarM().getOperateButtonList().get(1).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent toSquare = shadowOf(act).getNextStartedActivityForResult().intent;
        Act_Trans trans = Robolectric.buildActivity(Act_Trans.class, toSquare).setup().get();
        trans.getActionBarM().getOperateButtonList().get(0).performClick();
        PostKit.runService(PostAfterSevice.class);

        List<Blog> mine = JsonUtil.string2List(NetworkBlog.MicroblogOnePersonListGet(PostKit.XIAOYU, 0).getDataString(), Blog.class);
        Blog shared = mine.get(0);
        // A shared topic card is not a forward, so its forward count stays 0, and the topic
        // appears in its text inside 【】.
        assertEquals(0, shared.getTransCount().intValue());
        assertTrue(shared.getInnerShare().getText().contains("【翻页话题】"));
        Act_OneBlog one = PostKit.openBlog(shared.getId());
        View card = one.findViewById(R.id.blog_item_trans);
        assertEquals("话题", ((TextView) card.findViewById(R.id.tvShareFrom)).getText().toString());
        card.performClick();
        // Tapping the card opens the topic list, with the topic passed under the topic extra.
        assertEquals("翻页话题", shadowOf(one).getNextStartedActivity().getStringExtra("topic"));
    }
}
