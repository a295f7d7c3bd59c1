/*
 * Drives the search screen under Robolectric: it logs in, posts fourteen posts spread over three
 * topics, then types a keyword and checks the grouped result list by counting each row's
 * SearchBean type. The static helpers fetch the PullToRefreshListView's inner ListView on every
 * call, so they always read the list as it stands after the latest refresh. tap scrolls a row into
 * view before clicking it and returns the next started Intent. The single test runs in a fixed
 * order: empty keyword, summary search, taps, the posts' more row and paging, then back and a
 * narrower search.
 */
package com.mibevio.hftc.act.activity.commom;

import static com.mibevio.hftc.act.activity.AccountKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.activity.blog.PostKit;
import com.mibevio.hftc.act.activity.blog.blogone.Act_OneBlog;
import com.mibevio.hftc.act.activity.blog.topicblog.Act_TopicBlogList;
import com.mibevio.hftc.act.activity.chat.ChatKit;
import com.mibevio.hftc.act.activity.commom.SearchBean.SBType;
import com.mibevio.hftc.act.activity.user.homepage.Act_PersonPage;
import com.mibevio.hftc.act.activity.user.homepage.PersonPageTest;
import com.mibevio.hftc.component.push2refresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Search for "图书馆": 图书馆志愿者协会, the topics and posts 周周 makes here, the seed's study-together activity. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * The rows are the items of the plain ListView that getRefreshableView returns from the
     * PullToRefreshListView found by PostKit.find.
     */
    static ListView list(Act_Search act) {
        return PostKit.find(act, PullToRefreshListView.class).getRefreshableView();
    }

    /** the rows' types, in order */
    static List<SBType> rows(Act_Search act) {
        // Reads adapter items rather than child views, so rows scrolled off screen count too; each
        // item is cast to SearchBean.
        List<SBType> types = new ArrayList<SBType>();
        ListView lv = list(act);
        for (int i = 0; i < lv.getCount(); i++) types.add(((SearchBean) lv.getItemAtPosition(i)).getType());
        return types;
    }

    static int count(Act_Search act, SBType type) {
        int n = 0;
        // Gives 0 when no row has that type.
        for (SBType t : rows(act)) if (t == type) n++;
        return n;
    }

    /** a tap on the first row of that type; the screen it opens */
    static Intent tap(Act_Search act, SBType type) {
        ListView lv = list(act);
        // indexOf gives -1 for an absent type, so callers tap only types that earlier assertions
        // showed to be present.
        int i = rows(act).indexOf(type);
        // setSelection scrolls the row into the visible window, and the 100 ms idle lets layout
        // run so ChatKit.row can reach a view for index i.
        lv.setSelection(i);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ChatKit.row(lv, i).performClick();
        // null when the click started nothing.
        return shadowOf(act).getNextStartedActivity();
    }

    @Test
    public void findsEachKindShowsMoreAndPages() throws Exception {
        PersonPageTest.login("R2015001");
        String[] topics = {"图书馆夜读", "图书馆新书", "图书馆讲座"};
        // i % 3 picks the topic: i = 3, 6, 9, 12 go to topics[0] (four posts), and topics[1] and
        // topics[2] get five each; every title and topic contains the keyword.
        for (int i = 1; i <= 14; i++) PostKit.post("去图书馆的第" + i + "天", topics[i % 3]);
        Act_Search act = Robolectric.buildActivity(Act_Search.class).setup().visible().get();
        EditText et = (EditText) act.findViewById(R.id.etSearch);

        // an empty keyword asks nothing
        et.setText("  ");
        act.findViewById(R.id.btConfrim).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A blank keyword still leaves one row, of type empty, at the top.
        assertEquals(SBType.empty, rows(act).get(0));

        et.setText("图书馆");
        shadowOf(act).setCurrentFocus(et);
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits for the whole summary: a more row exists, the last header sits right before the
        // first blog row, and exactly three posts are shown.
        waitFor(() -> rows(act).contains(SBType.more) && rows(act).lastIndexOf(SBType.header) == rows(act).indexOf(SBType.blog) - 1
                && count(act, SBType.blog) == 3);
        // Four section headers, one person, three topics (the three topic names posted above), one
        // yiqi row and two more rows.
        assertEquals(4, count(act, SBType.header));
        assertEquals(1, count(act, SBType.person));
        assertEquals(3, count(act, SBType.topic));
        assertEquals(1, count(act, SBType.yiqi));
        assertEquals(2, count(act, SBType.more));

        // each row opens its page
        Intent it = tap(act, SBType.person);
        assertEquals(Act_PersonPage.class.getName(), it.getComponent().getClassName());
        // The person row passes PersonPageTest.ORG as personId; 0 would mean the extra is missing.
        assertEquals(PersonPageTest.ORG, it.getLongExtra("personId", 0));
        assertEquals(Act_TopicBlogList.class.getName(), tap(act, SBType.topic).getComponent().getClassName());
        it = tap(act, SBType.blog);
        assertEquals(Act_OneBlog.class.getName(), it.getComponent().getClassName());
        // The blogId extra must equal the id in the first blog row's data.
        assertEquals(((SearchBean) list(act).getItemAtPosition(rows(act).indexOf(SBType.blog))).getBlogData().getId().longValue(),
                it.getLongExtra("blogId", 0));

        // the posts' more row: the first 12, then the rest on pull-up
        ListView lv = list(act);
        // lastIndexOf picks the second more row, the one after the posts section.
        int more = rows(act).lastIndexOf(SBType.more);
        lv.setSelection(more);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ChatKit.row(lv, more).performClick();
        // The click switches the list to posts only, first page of 12.
        assertEquals(12, count(act, SBType.blog));
        PostKit.loadMore(PostKit.find(act, PullToRefreshListView.class));
        // Waits for at least 16, two more than the 14 posted here, so other matching posts also
        // load; the exact total is kept in all.
        waitFor(() -> count(act, SBType.blog) >= 16);
        int all = count(act, SBType.blog);

        // back to the summary, and a search again
        act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("图书馆", et.getText().toString());
        assertEquals(2, count(act, SBType.more));
        et.setText("图书馆夜读");
        act.findViewById(R.id.btConfrim).performClick();
        // The narrower keyword matches one topic only, so the list is a header plus that topic
        // row.
        waitFor(() -> rows(act).size() == 2 && count(act, SBType.topic) == 1);
        assertTrue(all >= 16);
    }
}
