/*
 * Tests the square fragment hosted by the main screen. Posts are seeded through PostKit under
 * several accounts, then another account opens Act_Main. The fragment's pages are read through its
 * private listViews array: index 0 is the newest page, 1 the hot page and 2 the friends page.
 * Every row is a SquareBean whose type separates posts (1) from the wall topic (2) and other
 * entries (3, 4). Helpers reduce a page to its beans or to just its posts, and waits poll because
 * every load completes asynchronously.
 */
package com.mibevio.hftc.act.activity.main.square;

import static com.mibevio.hftc.act.activity.AccountKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mibevio.hftc.act.activity.AccountKit;
import com.mibevio.hftc.act.activity.blog.PostKit;
import com.mibevio.hftc.act.activity.chat.ChatKit;
import com.mibevio.hftc.act.activity.main.main.Act_Main;
import com.mibevio.hftc.act.item.SquareWallTopic_Item;
import com.mibevio.hftc.act.widget.SlidingTab;
import com.mibevio.hftc.component.push2refresh.ILoadingLayout;
import com.mibevio.hftc.component.push2refresh.LoadingLayout;
import com.mibevio.hftc.component.push2refresh.PullToRefreshBase;
import com.mibevio.hftc.component.push2refresh.PullToRefreshListView;
import com.mibevio.hftc.constants.SpKey;
import com.mibevio.hftc.dao.domin.Blog;
import com.mibevio.hftc.dao.domin.Topic;
import com.mibevio.hftc.dao.dominother.SquareBean;
import com.mibevio.hftc.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SquareTest {

    /**
     * Set by main() and null until it has run; page() and everything built on it need it.
     */
    private Fgm_BlogSquare square;

    /** the main screen with its square tab, as after a login */
    private Act_Main main() {
        // Written before the activity is built, so the value is already stored when the screen
        // starts.
        SpUtil.saveBoolean(SpKey.GUIDE_SQUARE_SHOWED, true);
        Act_Main act = Robolectric.buildActivity(Act_Main.class).setup().get();
        // Idling the main looper lets the fragments attach before the fragment manager is scanned.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : act.getFragmentManager().getFragments()) {
            if (f instanceof Fgm_BlogSquare) square = (Fgm_BlogSquare) f;
        }
        return act;
    }

    private PullToRefreshListView page(int i) throws Exception {
        // listViews is private, so reflection reads the array; an index past its end throws.
        Field f = Fgm_BlogSquare.class.getDeclaredField("listViews");
        f.setAccessible(true);
        return ((PullToRefreshListView[]) f.get(square))[i];
    }

    private List<SquareBean> items(int i) throws Exception {
        ListView lv = page(i).getRefreshableView();
        List<SquareBean> list = new ArrayList<SquareBean>();
        // getItemAtPosition covers the whole adapter, including rows that are off screen; every
        // item is cast to SquareBean.
        for (int p = 0; p < lv.getCount(); p++) list.add((SquareBean) lv.getItemAtPosition(p));
        return list;
    }

    private List<Blog> blogs(int i) throws Exception {
        List<Blog> list = new ArrayList<Blog>();
        // Keeps only type-1 beans, the posts, so topic rows do not disturb counts or order checks.
        for (SquareBean bean : items(i)) if (bean.getType() == 1) list.add(bean.getBlog());
        return list;
    }

    @Test
    public void newHotAndFriendsPagesPullAndMore() throws Exception {
        PostKit.login("P2015003");
        // Sixteen posts against a first page of 15 leave exactly one for the load-more step.
        for (int i = 1; i <= 16; i++) PostKit.post("广场第" + i + "条", "");
        PostKit.login("P2015001");
        long friends = PostKit.post("阿杰的好友动态", "");
        PostKit.login("P2015002");
        // The viewer is a third account, so seeding and viewing are done by different users.
        Act_Main act = main();

        // new: the wall topic on top, a topic group and a recommended topic among 15 posts
        waitFor(() -> blogs(0).size() == 15);
        List<SquareBean> items = items(0);
        assertEquals(2, items.get(0).getType());
        assertEquals("开学季", ((Topic) items.get(0).getData()).getTopic());
        Set<Integer> types = new HashSet<Integer>();
        for (SquareBean bean : items) types.add(bean.getType());
        assertTrue(types.contains(3) && types.contains(4));

        // a tap on a post opens it
        int first = 0;
        while (items.get(first).getType() != 1) first++;
        // The loop above skips non-post rows, since the list can open with the wall topic; the
        // post's id must come back as the blogId extra.
        ChatKit.row(page(0).getRefreshableView(), first).performClick();
        assertEquals(items.get(first).getBlog().getId().longValue(), shadowOf(act).getNextStartedActivity().getLongExtra("blogId", 0));

        // more: older posts below, none twice
        PostKit.loadMore(page(0));
        // Reflection lets any later request repeat a post; Set.add returns false on a repeat id,
        // which fails the assertion below.
        waitFor(() -> blogs(0).size() > 15);
        Set<Long> ids = new HashSet<Long>();
        for (Blog b : blogs(0)) assertTrue(ids.add(b.getId()));

        // hot: the most liked, commented and forwarded first
        SlidingTab tabs = (SlidingTab) ((ViewGroup) square.getView()).getChildAt(1);
        // The sliding tab bar is the fragment view's second child, and its second child selects
        // the hot page.
        tabs.getChildAt(1).performClick();
        waitFor(() -> blogs(1).size() > 0);
        List<Blog> hot = blogs(1);
        // Adjacent posts must not rise in score; equal scores are allowed, so ties may appear in
        // any order.
        for (int i = 1; i < hot.size(); i++) assertTrue(hot(hot.get(i - 1)) >= hot(hot.get(i)));

        // friends: mine and my friends' only
        tabs.getChildAt(2).performClick();
        waitFor(() -> blogs(2).size() > 0);
        // The post sent by the friend account in this test is the newest such post and must be
        // first; the loop then restricts every author to the two accounts.
        assertEquals(friends, blogs(2).get(0).getId().longValue());
        for (Blog b : blogs(2)) assertTrue(b.getAuthorId() == PostKit.AJIE || b.getAuthorId() == PostKit.XIAOYU);
    }

    @Test
    public void aGuestPastTwentyItemsHasThePullDownClosed() throws Exception {
        PostKit.login("P2015003");
        // Twenty posts let a guest cross the 20-item mark after a single load-more.
        for (int i = 1; i <= 20; i++) PostKit.post("游客看的第" + i + "条", "");
        AccountKit.login("CU002", "123456");
        main();
        waitFor(() -> blogs(0).size() == 15);
        PostKit.loadMore(page(0));
        waitFor(() -> items(0).size() >= 20);
        // The list is scrolled back to the top and given 500 ms before the pull, so the pull
        // starts from the top row.
        page(0).getRefreshableView().setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        PostKit.pullDown(page(0));
        AccountKit.waitForToast("游客账号只能浏览这么多了，抱歉思密达~");
        // mHeaderLayout is private in PullToRefreshBase; a header that is not REFRESHING after the
        // toast shows the pull was refused, not started.
        Field header = PullToRefreshBase.class.getDeclaredField("mHeaderLayout");
        header.setAccessible(true);
        assertFalse(((LoadingLayout) header.get(page(0))).getState() == ILoadingLayout.State.REFRESHING);
    }

    /**
     * Likes weigh 1, comments 2 and forwards 3; for example 4 likes, 1 comment and 2 forwards give
     * 4 + 2 + 6 = 12.
     */
    private static int hot(Blog b) {
        return b.getZanCount() + 2 * b.getCommentCount() + 3 * b.getTransCount();
    }

    @Test
    public void topicWallOpensTheTopicAndClosesForGood() throws Exception {
        PostKit.login("P2015002");
        Act_Main act = main();
        waitFor(() -> blogs(0).size() > 0);
        ListView lv = page(0).getRefreshableView();
        // Child 0 is the first visible row; the cast fails if the wall topic is not on top.
        SquareWallTopic_Item wall = (SquareWallTopic_Item) lv.getChildAt(0);
        wall.performClick();
        assertEquals("开学季", shadowOf(act).getNextStartedActivity().getStringExtra("topic"));

        ((ViewGroup) wall).getChildAt(((ViewGroup) wall).getChildCount() - 1).performClick();
        // The tap above hits the wall item's last child; after a pull-down reload, no type-2 row
        // may come back anywhere in the list.
        PostKit.pullDown(page(0));
        waitFor(() -> items(0).get(0).getType() != 2);
        for (SquareBean bean : items(0)) assertFalse(bean.getType() == 2);

        // pull-down shows a post just sent on top
        long id = PostKit.post("刚刚发的", "");
        // A post sent just now must be the first post after the next pull-down.
        PostKit.pullDown(page(0));
        waitFor(() -> blogs(0).get(0).getId() == id);
    }
}
