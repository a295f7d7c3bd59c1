package com.mibevio.hftc.act.activity.commom;

import static com.mibevio.hftc.act.activity.blog.PostKit.path;
import static com.mibevio.hftc.act.activity.blog.PostKit.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.mibevio.hftc.R;
import com.mibevio.hftc.act.activity.AccountKit;
import com.mibevio.hftc.act.activity.blog.PostKit;
import com.mibevio.hftc.act.activity.chat.ChatActivity;
import com.mibevio.hftc.act.activity.chat.ChatKit;
import com.mibevio.hftc.act.activity.main.contact.RefreshRelationRunnable;
import com.mibevio.hftc.act.activity.blog.blogwrite.Act_Write;
import com.mibevio.hftc.act.activity.main.main.Act_Main;
import com.mibevio.hftc.act.activity.user.homepage.PersonPageTest;
import com.mibevio.hftc.act.listener.ListenerFactory_Chat;
import com.mibevio.hftc.component.push2refresh.PullToRefreshListView;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.network.NetworkUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What another app shares with this one, as 周周: to the square or to friends. */
@RunWith(RobolectricTestRunner.class)
public class FormShareTest {

    /** the share as Android hands it to the screen that takes it, and the choice made there */
    static Activity share(Intent send, String choice) {
        // resolveActivity checks that the manifest's intent filter sends this intent to the share
        // screen, not only that the class can be built.
        assertEquals(Act_FormShare.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(send, 0).activityInfo.name);
        Activity act = Robolectric.buildActivity(Act_FormShare.class, send).setup().get();
        // The chooser is up as soon as the screen is set up.
        ShadowAlertDialog choose = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Arrays.asList("分享到广场", "分享给好友"), Arrays.asList(choose.getItems()));
        // Clicks by label, so the order of the items matters only to the list check above.
        choose.clickOnItem(Arrays.asList(choose.getItems()).indexOf(choice));
        shadowOf(Looper.getMainLooper()).idle();
        return act;
    }

    /** the screen the share screen started, and the result it returns */
    static Intent target(Activity form, int result) {
        // Takes the one request the choice started; the share screen stays until the result
        // arrives and finishes afterwards.
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        assertFalse(form.isFinishing());
        shadowOf(form).receiveResult(started.intent, result, null);
        assertTrue(form.isFinishing());
        return started.intent;
    }

    static Intent text(String text) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
    }

    @Test
    public void textToTheSquareAndALinkToFriends() throws Exception {
        PersonPageTest.login("R2015001");
        // plain text: written on the square, then the app's main screen
        Activity form = share(text("图书馆今天人好少"), "分享到广场");
        Intent write = target(form, Activity.RESULT_OK);
        assertEquals(Act_Write.class.getName(), write.getComponent().getClassName());
        Act_Write w = Robolectric.buildActivity(Act_Write.class, write).setup().get();
        assertEquals("图书馆今天人好少", ((TextView) w.findViewById(R.id.blogEditText)).getText().toString());
        // After the writing screen returns OK, the share screen also starts the main screen.
        assertEquals(Act_Main.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        // a link: a card of the web page to friends
        form = share(text("好文推荐 https://news.example/a?id=7 快看"), "分享给好友");
        Intent friends = target(form, Activity.RESULT_OK);
        assertEquals(Act_ShareWithFriends.class.getName(), friends.getComponent().getClassName());
        JSONObject card = JSON.parseObject(friends.getStringExtra("share"));
        assertEquals("do://jump/web/one", card.getJSONObject("url").getString("action"));
        assertEquals("https://news.example/a?id=7", card.getJSONObject("url").getJSONObject("params").getString("value"));
        assertEquals("好文推荐 https://news.example/a?id=7 快看", card.getString("text"));
    }

    @Test
    public void textToAFriendIsACardWithNoPicture() throws Exception {
        PersonPageTest.login("R2015001");
        // Runs the relation refresh on this thread so the friend list is stored before the friends
        // screen loads it.
        new RefreshRelationRunnable(new Handler(Looper.getMainLooper())).run();
        // The IM logs in as ZHOU, the user the login set up, so the messages sent land in ZHOU's
        // conversations.
        ChatKit.imLogin(PersonPageTest.ZHOU);
        Intent friends = target(share(text("今晚自习室见"), "分享给好友"), Activity.RESULT_OK);
        Act_ShareWithFriends pick = Robolectric.buildActivity(Act_ShareWithFriends.class, friends).setup().visible().get();
        ListView lv = PostKit.find(pick, PullToRefreshListView.class).getRefreshableView();
        int row = 0;
        while (((Person) lv.getItemAtPosition(row)).getId() != PersonPageTest.WU) row++;
        // ChatKit.row turns the adapter position into the visible child that performItemClick
        // needs.
        lv.performItemClick(ChatKit.row(lv, row), row, row);
        pick.findViewById(R.id.btRight).performClick();
        // Sending ends with the friends screen finishing, which waitFor waits on.
        AccountKit.waitFor(pick::isFinishing);

        ListenerFactory_Chat.jumpSingleChat(pick, new Person(PersonPageTest.WU), "t");
        Activity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(pick).getNextStartedActivity()).setup().visible().get();
        ChatKit.idle();
        ListView paopaos = ((PullToRefreshListView) chat.findViewById(R.id.lvPaopao)).getRefreshableView();
        // The newest row is the card that was just sent.
        View card = paopaos.getChildAt(paopaos.getChildCount() - 1);
        assertEquals("今晚自习室见", AccountKit.text(card, R.id.tvContent));
        assertEquals(View.GONE, card.findViewById(R.id.ivImage).getVisibility());
    }

    /** the IM messages of the conversation with that person, of that type */
    static List<EMMessage> sent(long to, EMMessage.Type type) {
        // Keeps the conversation's order, so callers take the newest entries from the end.
        List<EMMessage> list = new ArrayList<EMMessage>();
        for (EMMessage m : EMChatManager.getInstance().getConversation("" + to).getAllMessages())
            if (m.getType() == type) list.add(m);
        return list;
    }

    @Test
    public void onePictureToTheSquareAndSeveralToAllFriends() throws Exception {
        PersonPageTest.login("R2015001");
        // 吴吴 a friend, 图书馆志愿者协会 followed: both on the list the contacts tab keeps
        NetworkUser.UserFollowSend(PersonPageTest.ORG, 1);
        new RefreshRelationRunnable(new Handler(Looper.getMainLooper())).run();
        ChatKit.imLogin(PersonPageTest.ZHOU);
        Uri one = picture("a.png"), two = picture("b.png");
        Intent write = target(share(new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, one), "分享到广场"), Activity.RESULT_CANCELED);
        assertEquals(Act_Write.class.getName(), write.getComponent().getClassName());
        assertEquals(1, write.getIntExtra("startType", 0));
        assertEquals(Arrays.asList("file://" + path(one)), write.getBundleExtra("bundle").getStringArrayList("pathList"));

        Intent friends = target(share(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<Uri>(Arrays.asList(one, two))), "分享给好友"), Activity.RESULT_OK);
        assertEquals(Act_ShareWithFriends.class.getName(), friends.getComponent().getClassName());
        assertEquals(Arrays.asList("file://" + path(one), "file://" + path(two)),
                friends.getBundleExtra("bundle").getStringArrayList("pathList"));
        // Pictures go as paths only: no card extra.
        assertFalse(friends.hasExtra("share"));

        // all chosen: each has both pictures
        Act_ShareWithFriends pick = Robolectric.buildActivity(Act_ShareWithFriends.class, friends).setup().visible().get();
        ListView lv = PostKit.find(pick, PullToRefreshListView.class).getRefreshableView();
        // Two rows: the friend and the followed ORG.
        assertEquals(2, lv.getCount());
        Button all = (Button) pick.getActionBarM().getOperateButtonList().get(0);
        assertEquals("全选", all.getText().toString());
        // Send stays disabled until someone is chosen.
        assertFalse(pick.findViewById(R.id.btRight).isEnabled());
        all.performClick();
        assertEquals("全不选", all.getText().toString());
        // A short idle lets the rows redraw their check boxes after select all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < lv.getCount(); i++) assertTrue(((CheckBox) ChatKit.row(lv, i).findViewById(R.id.checkbox)).isChecked());
        pick.findViewById(R.id.btRight).performClick();
        AccountKit.waitFor(pick::isFinishing);
        assertEquals("分享成功^_^", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        // For each recipient the newest two images are one then two, in the order they were
        // shared.
        for (long to : new long[]{PersonPageTest.WU, PersonPageTest.ORG}) {
            List<EMMessage> pics = sent(to, EMMessage.Type.IMAGE);
            assertEquals(path(two), ((ImageMessageBody) pics.get(pics.size() - 1).getBody()).getLocalUrl());
            assertEquals(path(one), ((ImageMessageBody) pics.get(pics.size() - 2).getBody()).getLocalUrl());
        }
        NetworkUser.UserFollowSend(PersonPageTest.ORG, 0);
    }

    @Test
    public void picturesTheGalleryCannotFindAreLeftOut() throws Exception {
        // A content URI that nothing answers for, next to one real picture.
        Uri lost = Uri.parse("content://nowhere.example/images/1"), one = picture("c.png");
        Activity form = share(new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, lost), "分享到广场");
        // With only the missing picture, no screen is started at all.
        assertNull(shadowOf(form).getNextStartedActivityForResult());
        Intent write = target(share(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<Uri>(Arrays.asList(lost, one))), "分享到广场"), Activity.RESULT_CANCELED);
        // Of the pair, only the picture that was found reaches the writing screen.
        assertEquals(Arrays.asList("file://" + path(one)), write.getBundleExtra("bundle").getStringArrayList("pathList"));
    }
}
