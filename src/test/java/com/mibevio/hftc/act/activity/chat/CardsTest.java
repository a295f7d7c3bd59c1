/*
 * Tests the chat cards that carry actions between two registered accounts, T0001 and G2012001.
 * as() signs in one of them through AccountKit and the chat login. Each test acts as one side, on
 * the person page or by sending a share, then switches to the other side and opens their chat
 * through ListenerFactory_Chat. It then waits for the incoming card to accept taps, and taps it.
 * The fields t and g are set only by asT() and asG(), so each test calls both before it reads
 * either id. Dialogs are answered with the latest AlertDialog's positive button, followed by
 * idle().
 */
package com.mibevio.hftc.act.activity.chat;

import static com.mibevio.hftc.act.activity.AccountKit.waitFor;
import static com.mibevio.hftc.act.activity.AccountKit.waitForToast;
import static com.mibevio.hftc.act.activity.chat.ChatKit.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.TextMessageBody;
import com.mibevio.hftc.R;
import com.mibevio.hftc.act.activity.AccountKit;
import com.mibevio.hftc.act.activity.blog.blogone.Act_OneBlog;
import com.mibevio.hftc.act.activity.chat.item.Item_PaopaoCombineLeft;
import com.mibevio.hftc.act.activity.user.homepage.Act_PersonPage;
import com.mibevio.hftc.act.listener.ListenerFactory_Chat;
import com.mibevio.hftc.component.push2refresh.PullToRefreshListView;
import com.mibevio.hftc.component.share.InnerShareFactory;
import com.mibevio.hftc.dao.DbUser;
import com.mibevio.hftc.dao.domin.Blog;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.dao.dominother.User;
import com.mibevio.hftc.network.NetworkUser;
import com.mibevio.hftc.util.IMUtil_Expand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Cards in chat between T0001 (a teacher) and G2012001 (a graduate), registered here: a friend
 * request from the person page, lollipops, a shared page and post.
 */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {
    /**
     * These fields hold the two accounts' ids. They stay 0 until asT() and asG() have run.
     */
    private long t, g;

    /** a fresh session of that roster person, as after a logout */
    private long as(int systemId, String funId, String schoolPassword) {
        // Clearing the local persons first means each switch starts without the other account's
        // cached records, so friend state has to be learned again.
        DbUser.getInstance().deleteAllPerson();
        AccountKit.loginRegistered(systemId, funId, schoolPassword);
        ChatKit.imLogin(User.loadUid());
        return User.loadUid();
    }

    private long asT() {
        // The assignment inside the return caches the id in t for later tests of identity.
        return t = as(2, "T0001", "jsT0001");
    }

    private long asG() {
        return g = as(3, "G2012001", "yj2012001");
    }

    /** the person page of that id, once loaded */
    private ActivityController<Act_PersonPage> page(long id) throws Exception {
        ActivityController<Act_PersonPage> c = Robolectric.buildActivity(Act_PersonPage.class,
                new Intent().putExtra("personId", id)).setup().visible();
        final TextView add = (TextView) c.get().findViewById(R.id.btRight);
        waitFor(() -> add.getVisibility() == View.VISIBLE);
        return c;
    }

    /** the chat with that person, opened as a list row does */
    private ActivityController<ChatActivity> chat(long id) {
        // A blank host activity gives jumpSingleChat a context. The intent it starts is then used
        // to build ChatActivity the same way the app launches it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ListenerFactory_Chat.jumpSingleChat(host, new Person(id), "t");
        ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().visible();
        idle();
        return c;
    }

    /** the cards that came in, once the last takes a tap */
    private static List<View> cards(ChatActivity act) throws Exception {
        final ListView lv = ((PullToRefreshListView) act.findViewById(R.id.lvPaopao)).getRefreshableView();
        final List<View> found = new ArrayList<View>();
        // Each poll rescans the rows from scratch, which is why the list is cleared first. Only
        // incoming Item_PaopaoCombineLeft rows count, and the wait ends once the newest has a
        // click listener.
        waitFor(() -> {
            found.clear();
            for (int i = 0; i < lv.getChildCount(); i++) {
                if (lv.getChildAt(i) instanceof Item_PaopaoCombineLeft) found.add(lv.getChildAt(i));
            }
            return !found.isEmpty() && found.get(found.size() - 1).findViewById(R.id.paopaoLayout).hasOnClickListeners();
        });
        return found;
    }

    private static View card(ChatActivity act) throws Exception {
        List<View> cards = cards(act);
        return cards.get(cards.size() - 1);
    }

    private static String text(View card) {
        return ((TextView) card.findViewById(R.id.tvContent)).getText().toString();
    }

    private static void positive() throws Exception {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void close(ActivityController<?> c) {
        // The controller is taken through pause, stop and destroy, so a closed screen is fully
        // torn down before the next login.
        c.pause().stop().destroy();
    }

    @Test
    public void friendRequestFromPersonPageIsAcceptedInChat() throws Exception {
        asT();
        asG();
        ActivityController<Act_PersonPage> page = page(t);
        TextView add = (TextView) page.get().findViewById(R.id.btRight);
        // The two accounts are not friends yet, so the page offers to add.
        assertEquals("加好友", add.getText().toString());
        add.performClick();
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("一起做实验");
        positive();
        assertEquals("发送成功，请静候佳音", ShadowToast.getTextOfLatestToast());
        close(page);

        asT();
        ActivityController<ChatActivity> c = chat(g);
        View card = card(c.get());
        assertEquals("对方想加你为好友，理由是：一起做实验\n☞点击处理", text(card));
        card.findViewById(R.id.paopaoLayout).performClick();
        positive();
        waitForToast("成功加对方为好友");
        close(c);
        // A second open and close of the chat must not overwrite T's own stored record.
        close(chat(g));
        assertTrue("T's own record stays his", DbUser.getInstance().loadPerson(t).isMySelf());

        boolean friends = false;
        // The server's relation list must hold g with friendState 1.
        for (Object o : JSON.parseArray(NetworkUser.UserRelationListGet().getDataString())) {
            JSONObject p = (JSONObject) o;
            friends |= p.getLongValue("id") == g && p.getIntValue("friendState") == 1;
        }
        assertTrue(friends);

        // G's phone, where T is no friend yet, learns it from T's card in their chat
        asG();
        // T is put in the local person table before the chat opens. Opening and closing the chat
        // is then enough for T's card to mark T as a friend.
        ChatKit.person(t, "T0001");
        close(chat(t));
        assertTrue(DbUser.getInstance().loadPerson(t).isMyFriend());
    }

    @Test
    public void lollipopsFromPageAndCard() throws Exception {
        asT();
        asG();
        ActivityController<Act_PersonPage> page = page(t);
        TextView zan = (TextView) page.get().findViewById(R.id.tvZan);
        int count = Integer.parseInt(zan.getText().toString());
        EMConversation toT = EMChatManager.getInstance().getConversation("" + t);
        int cards = toT.getAllMsgCount();
        // The four toasts expected in turn are 2 left, 1 left, all given and none left, so a day
        // allows three gifts and the fourth is refused.
        String[] left = {"成功^_^...你今天还有2根棒棒糖可以送给你想送的人哦", "成功^_^...你今天还有1根棒棒糖可以送给你想送的人哦",
                "成功^_^...你已经送完了今天所有的棒棒糖", "今天的棒棒糖送完了，明天再来吧"};
        for (int i = 0; i < left.length; i++) {
            page.get().onActionButtonClick(null);
            ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
            // The menu item is found by its label, not by its position.
            menu.clickOnItem(Arrays.asList(menu.getItems()).indexOf("赠送棒棒糖"));
            positive();
            waitForToast(left[i]);
            // Each of the first three gifts adds one card to the conversation, raises the page
            // count by one and opens the chat. For example, the second gift brings the message
            // count to cards + 2 and the page count to count + 2.
            if (i < 3) {
                // a card, a count on the page one up, and the chat opens
                assertEquals(cards + i + 1, toT.getAllMsgCount());
                assertEquals("" + (count + i + 1), zan.getText().toString());
                assertEquals(ChatActivity.class.getName(), shadowOf(page.get()).getNextStartedActivity().getComponent().getClassName());
            }
        }
        // The refused fourth gift adds no card.
        assertEquals(cards + 3, toT.getAllMsgCount());
        close(page);

        // T gives one back from the card
        asT();
        ActivityController<ChatActivity> c = chat(g);
        View card = card(c.get());
        assertEquals("对方送了你一支棒棒糖。\n☞点击回赠", text(card));
        card.findViewById(R.id.paopaoLayout).performClick();
        positive();
        // T's own first gift of the day leaves 2, so each account has its own daily count.
        waitForToast("成功^_^...你今天还有2根棒棒糖可以送给你想送的人哦");
        assertEquals("你送给对方一个棒棒糖。", JSON.parseObject(((TextMessageBody) EMChatManager.getInstance()
                .getConversation("" + g).getLastMessage().getBody()).getMessage().substring(7)).getString("senderT"));
        close(c);
    }

    @Test
    public void sharedPageAndPostOpenWhatTheyName() throws Exception {
        asT();
        asG();
        // G's page and a post, shared as their share buttons do (the pick of friends: PersonPageTest)
        IMUtil_Expand.sendShare(t, InnerShareFactory.createFromHP(DbUser.getInstance().loadPerson(g)));
        // The post is built locally with id 5, so no server post is needed for its card.
        Blog blog = new Blog(5L);
        blog.setBlogContent("{\"text\":\"今天的晚霞好美\"}");
        IMUtil_Expand.sendShare(t, InnerShareFactory.createFromBlog(blog));

        asT();
        ActivityController<ChatActivity> c = chat(g);
        List<View> cards = cards(c.get());
        // The shares were sent person page first and post second, so the post card is last and the
        // person page card comes before it.
        View post = cards.get(cards.size() - 1), hp = cards.get(cards.size() - 2);
        assertEquals("今天的晚霞好美\n☞点击跳转", text(post));
        post.findViewById(R.id.paopaoLayout).performClick();
        Intent it = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(Act_OneBlog.class.getName(), it.getComponent().getClassName());
        assertEquals(5, it.getLongExtra("blogId", 0));
        assertTrue(text(hp).startsWith("点击此传送门可以穿越到【"));
        hp.findViewById(R.id.paopaoLayout).performClick();
        it = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(Act_PersonPage.class.getName(), it.getComponent().getClassName());
        assertEquals(g, it.getLongExtra("personId", 0));
        close(c);
    }
}
