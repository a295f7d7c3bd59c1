package com.mibevio.hftc.act.activity.user.homepage;

import static com.mibevio.hftc.act.activity.blog.PostKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ListView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.activity.AccountKit;
import com.mibevio.hftc.act.activity.blog.PostKit;
import com.mibevio.hftc.component.push2refresh.PullToRefreshListView;
import com.mibevio.hftc.dao.DbUser;
import com.mibevio.hftc.dao.dominother.PersonPageBean;
import com.mibevio.hftc.network.NetworkUser;
import com.mibevio.hftc.util.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The person page of 周周 (R2015001, 10008) and of his friend 吴吴 (R2015002, 10009), and 图书馆志愿者协会 (ORG002, 10010). */
@RunWith(RobolectricTestRunner.class)
public class PersonPageTest {
    static final long ZHOU = 10008, WU = 10009, ORG = 10010;

    /** a fresh session, as after a logout */
    static void login(String funId) {
        DbUser.getInstance().deleteAllPerson();
        AccountKit.login(funId, "page123");
    }

    static Act_PersonPage page(long id) {
        return Robolectric.buildActivity(Act_PersonPage.class, new Intent().putExtra("personId", id)).setup().visible().get();
    }

    static ListView list(Act_PersonPage act) {
        return ((PullToRefreshListView) act.findViewById(R.id.listview)).getRefreshableView();
    }

    static int blogs(Act_PersonPage act) {
        int n = 0;
        ListView lv = list(act);
        for (int i = 0; i < lv.getCount(); i++)
            if (((PersonPageBean) lv.getItemAtPosition(i)).getType() == PersonPageBean.PPBType.blog) n++;
        return n;
    }

    @Test
    public void infoAndPostsTabsRefreshAndPage() throws Exception {
        login("R2015002");
        for (int i = 1; i <= 16; i++) PostKit.post("吴吴的第" + i + "条", "");
        login("R2015001");
        Act_PersonPage act = page(WU);
        PPTopPanel top = (PPTopPanel) act.findViewById(R.id.topPanel);
        // not cached: the info tab fetches the person
        waitFor(() -> "吴吴".equals(top.tvNick.getText().toString()));
        assertEquals("外国语学院", top.tvDepart.getText().toString());
        assertEquals("安庆", top.tvHomeTown.getText().toString());
        assertEquals("已是好友", ((android.widget.Button) act.findViewById(R.id.btRight)).getText().toString());

        // a pull-down fetches the person again
        TextView zan = (TextView) act.findViewById(R.id.tvZan);
        int count = Integer.parseInt(zan.getText().toString());
        assertTrue(NetworkUser.UserHomePageZanSend(WU).isSucc());
        drag(act, true);
        waitFor(() -> zan.getText().toString().equals("" + (count + 1)));

        // the posts tab loads 15, newest first, a pull-up the rest
        ((PPActionPanel) act.findViewById(R.id.operatePanel)).clickTab.performChangeTab(1);
        waitFor(() -> blogs(act) == 15);
        assertEquals("吴吴的第16条", StringUtil.getRealContent(((PersonPageBean) list(act).getItemAtPosition(2)).getBlogData().getBlogContent()));
        ListView lv = list(act);
        lv.setSelection(lv.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        drag(act, false);
        waitFor(() -> blogs(act) == 16);
        assertEquals("吴吴的第1条", StringUtil.getRealContent(((PersonPageBean) lv.getItemAtPosition(lv.getCount() - 1)).getBlogData().getBlogContent()));
    }

    /** a finger's drag down (or up) over the whole list */
    static void drag(Act_PersonPage act, boolean down) {
        View p2r = act.findViewById(R.id.listview);
        int from = down ? 10 : p2r.getHeight() - 10, to = down ? p2r.getHeight() - 10 : 10;
        long t = SystemClock.uptimeMillis();
        p2r.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int i = 1; i <= 20; i++)
            p2r.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 20, 0));
        p2r.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, to, 0));
    }
}
