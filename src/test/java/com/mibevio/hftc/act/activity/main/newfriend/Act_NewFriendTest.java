/*
 * Drives the contacts screen end to end under Robolectric. It logs in to both the account and the
 * IM service, then opens the main screen's conversations tab and waits for the first row's
 * relation count. Tapping that row yields the intent that later builds Act_NewFriend. Before that
 * screen opens, the stored friend state is rolled back so its first load from the database lags
 * the server. A refresh then brings the full list, and each row and the action bar button must
 * open its own target: a dialog, a chat or the search screen.
 */
package com.mibevio.hftc.act.activity.main.newfriend;

import static com.mibevio.hftc.act.activity.AccountKit.text;
import static com.mibevio.hftc.act.activity.AccountKit.waitFor;
import static com.mibevio.hftc.act.activity.chat.ChatKit.idle;
import static com.mibevio.hftc.act.activity.chat.ChatKit.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.Relation;
import com.mibevio.hftc.act.activity.AccountKit;
import com.mibevio.hftc.act.activity.chat.ChatActivity;
import com.mibevio.hftc.act.activity.chat.ChatKit;
import com.mibevio.hftc.act.activity.commom.Act_Search;
import com.mibevio.hftc.act.activity.main.contact.Fgm_Communication;
import com.mibevio.hftc.act.activity.main.main.Act_Main;
import com.mibevio.hftc.act.widget.NewActionBarLayout;
import com.mibevio.hftc.component.push2refresh.PullToRefreshListView2;
import com.mibevio.hftc.dao.DbUser;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.dao.dominother.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The contacts screen from the conversations tab's first row, for 小明: friend 小红, follows 校学生会. */
@RunWith(RobolectricTestRunner.class)
public class Act_NewFriendTest {

    @Test
    public void listsRefreshesAndOpens() throws Exception {
        AccountKit.login("S2013001", "abc123");
        // Passes the id of the account just logged in, so it has to run after AccountKit.login.
        ChatKit.imLogin(User.loadUid());

        // the tab fetches the relations: row 0 counts friend and followed organisation
        ActivityController<Act_Main> main = Robolectric.buildActivity(Act_Main.class).setup().visible();
        main.get().findViewById(R.id.tabCommunication).performClick();
        ListView tab = null;
        // The list sits inside the Fgm_Communication fragment, so every attached fragment is
        // scanned; if none matches, tab stays null.
        for (android.app.Fragment f : main.get().getFragmentManager().getFragments()) {
            if (f instanceof Fgm_Communication) tab = (ListView) f.getView().findViewById(R.id.listview);
        }
        // tab is assigned inside the loop and so is not effectively final; this final copy is what
        // the lambda below captures.
        final ListView conversations = tab;
        // waitFor polls because the relations arrive asynchronously; "2人" is the count covering
        // both the friend and the followed organisation.
        waitFor(() -> row(conversations, 0) != null
                && "2人".equals(text(row(conversations, 0), R.id.tvCount)));
        row(conversations, 0).performClick();
        // Under Robolectric the click only records the intent; reusing it below builds
        // Act_NewFriend with the same extras the real start would carry.
        Intent it = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Act_NewFriend.class.getName(), it.getComponent().getClassName());
        // The main screen is torn down before the next activity is built, so only one of them is
        // live at a time.
        main.pause().stop().destroy();

        // what is stored is behind: 小红 not yet a friend
        Person hong = DbUser.getInstance().loadPerson(10003);
        // Saving friend state 0 and rebuilding the relation list makes the local data one row
        // short of the server's, which is why the first count is 1.
        hong.setFriendState(0);
        DbUser.getInstance().savePerson(hong);
        Relation.updateRelationList();
        ActivityController<Act_NewFriend> controller = Robolectric.buildActivity(Act_NewFriend.class, it).setup().visible();
        Act_NewFriend act = controller.get();
        // The pull-to-refresh wrapper exposes its inner ListView as the field listview; counts and
        // rows are read from that.
        final ListView lv = ((PullToRefreshListView2) act.findViewById(R.id.listview)).listview;
        idle();
        assertEquals(1, lv.getCount());

        // a pull brings the server's list
        act.doRefreshRelation(true);
        waitFor(() -> lv.getCount() == 2);
        idle();
        assertEquals("关注的组织", text(row(lv, 0), R.id.title));
        assertEquals("小红", text(row(lv, 1), R.id.title));

        // The organisation row opens a dialog rather than an activity, so it is fetched as the
        // latest AlertDialog and its list adapter is read directly.
        row(lv, 0).performClick();
        AlertDialog orgs = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("我关注的组织", shadowOf(orgs).getTitle().toString());
        assertEquals("校学生会", ((Person) ((ListView) shadowOf(orgs).getView()).getAdapter().getItem(0)).getShowName());
        // Dismissed so the dialog does not stay up while the next rows are tapped.
        orgs.dismiss();

        // getNextStartedActivity removes the intent it returns, so each assertion sees only the
        // start caused by the click just before it.
        row(lv, 1).performClick();
        assertEquals(ChatActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        ((NewActionBarLayout) act.findViewById(R.id.actionbar)).getOperateButtonList().get(0).performClick();
        assertEquals(Act_Search.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }
}
