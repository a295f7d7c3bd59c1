/*
 * Exercises the conversations list of Act_Main over the in-process IM: messages are delivered with
 * ChatKit.receive before or after the screen opens, and the tests read the rows of the fragment's
 * ListView and the tab's unread badge. setUp registers the local user and two peers and saves a
 * four-tab config; open builds the activity, switches to the conversations tab and looks up the
 * list; tearDown tears the controller down only when open ran. Conversation rows start at index 1,
 * behind the contacts entry, and the newest conversation comes first.
 */
package com.mibevio.hftc.act.activity.main.contact;

import static com.mibevio.hftc.act.activity.AccountKit.text;
import static com.mibevio.hftc.act.activity.AccountKit.waitFor;
import static com.mibevio.hftc.act.activity.chat.ChatKit.idle;
import static com.mibevio.hftc.act.activity.chat.ChatKit.receive;
import static com.mibevio.hftc.act.activity.chat.ChatKit.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.DateUtils;
import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.R;
import com.mibevio.hftc.UserConfig;
import com.mibevio.hftc.act.activity.blog.PostKit;
import com.mibevio.hftc.act.activity.chat.ChatActivity;
import com.mibevio.hftc.act.activity.chat.ChatKit;
import com.mibevio.hftc.act.activity.main.main.Act_Main;
import com.mibevio.hftc.component.imim.HXHelper;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.network2.Response;
import com.mibevio.hftc.service.GetPersonInfoThread;
import com.mibevio.hftc.service.OnMainCreateService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;
import java.util.Date;

/** The conversations tab of Act_Main over the in-process IM. */
@RunWith(RobolectricTestRunner.class)
public class Fgm_CommunicationTest {
    /**
     * Ids of the local user and two peers; conversations are keyed by their string form, as in ""
     * + A.
     */
    private static final long ME = 311, A = 312, B = 313;

    private ActivityController<Act_Main> controller;
    private Act_Main act;
    private ListView lv;

    @Before
    public void setUp() {
        ChatKit.localUser(ME, "小我");
        ChatKit.person(A, "阿一");
        ChatKit.person(B, "阿二");
        // All four tab types must be present; MainTest shows that a shorter config sends the user
        // back to the entrance.
        UserConfig.saveTabConfig("[{\"type\":1,\"name\":\"广场\"},{\"type\":2,\"name\":\"交流\"},{\"type\":3,\"name\":\"发现\"},{\"type\":4,\"name\":\"我\"}]");
    }

    @After
    public void tearDown() {
        // controller stays null in a test that never calls open.
        if (controller != null) controller.pause().stop().destroy();
    }

    private void open() {
        controller = Robolectric.buildActivity(Act_Main.class).setup().visible();
        act = controller.get();
        act.findViewById(R.id.tabCommunication).performClick();
        idle();
        // lv stays null if no Fgm_Communication fragment is found.
        for (android.app.Fragment f : act.getFragmentManager().getFragments()) {
            if (f instanceof Fgm_Communication) lv = (ListView) f.getView().findViewById(R.id.listview);
        }
    }

    private String badge() {
        TextView tv = (TextView) act.findViewById(R.id.tabCommunication).findViewById(R.id.tvUnread);
        // A hidden badge reads as "" so tests can compare plain strings.
        return tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : "";
    }

    @Test
    public void showsNewestFirstFollowsArrivalsAndDeletes() throws Exception {
        receive(A, ME, EMMessage.Type.TXT, new TextMessageBody("早上好"));
        // The pause gives B's message a later timestamp than A's, so B's conversation is the
        // newest and sits at row 1.
        Thread.sleep(5);
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png");
        // The image body is given an existing, empty file.
        pic.createNewFile();
        EMMessage image = receive(B, ME, EMMessage.Type.IMAGE, new ImageMessageBody(pic));
        open();

        assertEquals(3, lv.getCount());
        assertEquals("联系人", text(row(lv, 0), R.id.tvTitle));
        View rowB = row(lv, 1);
        assertEquals("阿二", text(rowB, R.id.tvName));
        assertEquals("[图片]", text(rowB, R.id.tvMsg));
        // Each conversation has one unread message, so the tab badge shows their sum, 2.
        assertEquals("1", text(rowB, R.id.tvUnread));
        assertEquals(DateUtils.getTimestampString(new Date(image.getMsgTime())), text(rowB, R.id.tvTime));
        assertEquals("早上好", text(row(lv, 2), R.id.tvMsg));
        assertEquals("2", badge());

        // A writes again: A's row goes up, the badge follows, a notification tells
        receive(A, ME, EMMessage.Type.TXT, new TextMessageBody("还在吗"));
        idle();
        assertEquals("阿一", text(row(lv, 1), R.id.tvName));
        assertEquals("还在吗", text(row(lv, 1), R.id.tvMsg));
        // A now has 2 unread and moves ahead of B; the badge becomes 2 + 1 = 3.
        assertEquals("2", text(row(lv, 1), R.id.tvUnread));
        assertEquals("3", badge());
        NotificationManager nm = (NotificationManager) act.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("还在吗", shadowOf(shadowOf(nm).getNotification(HXHelper.NOTIFY_ID)).getContentText());

        // a long press deletes A's conversation, and opens no chat
        long t = SystemClock.uptimeMillis();
        row(lv, 1).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row(lv, 1).dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        // The long press must not start ChatActivity.
        assertNull(shadowOf(act).getNextStartedActivity());
        // Item 0 of the dialog is the delete action.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        // The conversation is gone from the IM store itself, not only from the list.
        assertFalse(EMChatManager.getInstance().getAllConversations().containsKey("" + A));
        assertEquals(2, lv.getCount());
        // Waits because the row views update only after the list refreshes.
        waitFor(() -> "阿二".equals(text(row(lv, 1), R.id.tvName)));
        // Only B's single unread remains.
        assertEquals("1", badge());

        // a tap opens the chat; what came meanwhile shows on return
        row(lv, 1).performClick();
        Intent chat = shadowOf(act).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // Pause and stop stand for the chat screen being in front; the message arriving meanwhile
        // must show once the activity restarts and resumes.
        controller.pause().stop();
        receive(A, ME, EMMessage.Type.TXT, new TextMessageBody("我回来了"));
        controller.restart().resume();
        idle();
        // Contacts row plus A and B again.
        assertEquals(3, lv.getCount());
        assertEquals("我回来了", text(row(lv, 1), R.id.tvMsg));
    }

    @Test
    public void aRowTakenForAnotherConversationKeepsItsName() throws Exception {
        // A's person info comes only after the row went to B
        GetPersonInfoThread late = new GetPersonInfoThread(ME, A);
        // The empty listener leaves the outcome to be checked on the view.
        late.setThreadListener(new GetPersonInfoThread.OnGetThreadListener() {
            public void onSuccess(Person person) {}
            public void onFailed(long myid, long uid, Response response) {}
            public void onInterrupted(long myid, long uid) {}
        });
        // Queued before the item binds to A but started only after the row shows B, so A's info
        // lands late.
        MibevioApp.getPersonGetThreadPool().add(late);
        // The item is built on a plain Activity, outside Act_Main.
        Item_Conversation item = new Item_Conversation(Robolectric.buildActivity(Activity.class).setup().get());
        item.updateUI(EMChatManager.getInstance().getConversation("" + A), true);
        item.updateUI(EMChatManager.getInstance().getConversation("" + B), true);
        waitFor(() -> "阿二".equals(text(item, R.id.tvName)));
        late.start();
        // join waits for the fetch to finish, and idle then delivers any UI update it posted
        // before the name is checked.
        late.join();
        MibevioApp.getPersonGetThreadPool().remove(late);
        idle();
        assertEquals("阿二", text(item, R.id.tvName));
    }

    @Test
    public void listsWhatCameWhileLoggedOutRightAfterLogin() throws Exception {
        // Logging in as A to send to ME, then logging out, leaves the message waiting while ME is
        // not logged in.
        EMChatManager.getInstance().login("" + A, "", ChatKit.NONE);
        EMMessage m = EMMessage.createSendMessage(EMMessage.Type.TXT);
        m.setReceipt("" + ME);
        m.addBody(new TextMessageBody("昨晚的作业"));
        EMChatManager.getInstance().sendMessage(m);
        EMChatManager.getInstance().logout();
        open();
        // Running the start-up service after open is what brings the waiting message into the
        // list.
        PostKit.runService(OnMainCreateService.class);
        idle();
        // Contacts row plus the one conversation.
        assertEquals(2, lv.getCount());
        assertEquals("昨晚的作业", text(row(lv, 1), R.id.tvMsg));
        assertEquals("1", text(row(lv, 1), R.id.tvUnread));
        assertEquals("1", badge());
    }
}
