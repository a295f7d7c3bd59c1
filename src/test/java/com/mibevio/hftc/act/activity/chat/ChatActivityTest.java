/*
 * Drives the single-chat screen under Robolectric with the in-process IM: each test opens it
 * through the same jump the app uses, then works the chat box and the bubble list and checks both
 * the views and the IM conversation with the peer. setUp logs the IM in as the peer and then as
 * the local user, dropping the conversations of both, so every test starts with an empty
 * conversation while logged in as ME. Most steps call idle before asserting, so that sending,
 * receiving and list updates posted to the main looper have run. tearDown closes the screen only
 * if open created it.
 */
package com.mibevio.hftc.act.activity.chat;

import static com.mibevio.hftc.act.activity.chat.ChatKit.idle;
import static com.mibevio.hftc.act.activity.chat.ChatKit.imLogin;
import static com.mibevio.hftc.act.activity.chat.ChatKit.receive;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.mibevio.hftc.R;
import com.mibevio.hftc.UserConfig;
import com.mibevio.hftc.act.activity.blog.PostKit;
import com.mibevio.hftc.act.activity.chat.item.Item_PaopaoBase;
import com.mibevio.hftc.act.activity.chat.item.Item_PaopaoImageRight;
import com.mibevio.hftc.act.activity.chat.item.Item_PaopaoTxtLeft;
import com.mibevio.hftc.act.activity.chat.item.Item_PaopaoTxtRight;
import com.mibevio.hftc.act.activity.chat.item.Item_PaopaoVoiceLeft;
import com.mibevio.hftc.act.activity.chat.item.Item_PaopaoVoiceRight;
import com.mibevio.hftc.act.activity.user.homepage.Act_PersonPage;
import com.mibevio.hftc.act.listener.ListenerFactory_Chat;
import com.mibevio.hftc.act.listener.VoicePlayClickListener;
import com.mibevio.hftc.act.widget.NewActionBarLayout;
import com.mibevio.hftc.component.chatbox.ChatBox;
import com.mibevio.hftc.component.chatbox.ChatBox_SingleChat;
import com.mibevio.hftc.component.choosephoto.Act_PhotoChoose;
import com.mibevio.hftc.component.gallery.GalleryPager;
import com.mibevio.hftc.component.imim.HXHelper;
import com.mibevio.hftc.component.push2refresh.PullToRefreshListView;
import com.mibevio.hftc.dao.domin.Person;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The chat screen as ListenerFactory_Chat.jumpSingleChat opens it, with the in-process IM. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    /**
     * User ids of the local user, the chat partner and a third person; the IM uses their decimal
     * strings as user names and conversation keys, as conversation does with "" + PEER.
     */
    private static final long ME = 301, PEER = 302, OTHER = 303;

    /**
     * A plain resumed activity that launches the chat, so the started intent can be read back from
     * its shadow.
     */
    private Activity host;
    /**
     * Null until open runs, which tearDown checks before closing the chat screen.
     */
    private ActivityController<ChatActivity> controller;
    private ChatActivity act;
    /**
     * Set by open from the chat screen's own view, so clicks on its buttons reach the screen's
     * real listeners.
     */
    private ChatBox_SingleChat box;
    /**
     * The inner list of the pull-to-refresh view; its children are only the rows currently laid
     * out, which is what bubble scans.
     */
    private ListView lv;

    /**
     * Order matters: clear(PEER) runs while logged in as the peer, and localUser ends with
     * clear(ME), leaving the IM logged in as ME, which conversation relies on.
     */
    @Before
    public void setUp() {
        ChatKit.clear(PEER);
        ChatKit.localUser(ME, "小我");
        ChatKit.person(PEER, "小邻");
        ChatKit.person(OTHER, "小远");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Pause, stop and destroy run in lifecycle order so the screen releases what it
        // registered.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** opens the chat with the peer, as its id alone */
    private void open() {
        ListenerFactory_Chat.jumpSingleChat(host, new Person(PEER), "t");
        // getNextStartedActivity removes the intent from the host's queue, so each open reads the
        // one its own jump started.
        Intent it = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), it.getComponent().getClassName());
        // setup runs create, start and resume; visible attaches the window so the list lays out
        // child rows for bubble to walk.
        controller = Robolectric.buildActivity(ChatActivity.class, it).setup().visible();
        act = controller.get();
        box = (ChatBox_SingleChat) act.findViewById(R.id.chatbox);
        lv = ((PullToRefreshListView) act.findViewById(R.id.lvPaopao)).getRefreshableView();
        // Lets the screen's posted loading finish before any test reads the list.
        idle();
    }

    private EMConversation conversation() {
        return EMChatManager.getInstance().getConversation("" + PEER);
    }

    private EMMessage last() {
        return conversation().getLastMessage();
    }

    /** the last row of that kind */
    private <T extends Item_PaopaoBase> T bubble(Class<T> kind) {
        // Runs the looper first so the newest rows are laid out, then scans from the bottom, so
        // with several rows of the kind it returns the lowest visible one; it throws if none is
        // visible.
        idle();
        for (int i = lv.getChildCount() - 1; i >= 0; i--) {
            if (kind.isInstance(lv.getChildAt(i))) return kind.cast(lv.getChildAt(i));
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    private static View paopao(View bubble) {
        return bubble.findViewById(R.id.paopaoLayout);
    }

    private static void chooseInDialog(int item) {
        // Clicks a row of the newest alert dialog by position, for example 1 for the second entry,
        // then idles so the chosen action has run.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    private void send(String text) {
        // Sends only what the edit box holds, as a user would; callers idle afterwards for the
        // send to complete.
        box.etEditText.setText(text);
        box.ibtSend.performClick();
    }

    @Test
    public void sendsTextInPiecesAndEmotions() throws Exception {
        // offline: a login starts, the chat does not open
        EMChatManager.getInstance().logout();
        ListenerFactory_Chat.jumpSingleChat(host, new Person(PEER), "t");
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals("你处于离线状态，无法登录聊天服务器", ShadowToast.getTextOfLatestToast());
        idle();
        // The login the jump started completes on the looper, so the open below starts the chat
        // normally.
        assertTrue(EMChat.getInstance().isLoggedIn());

        open();
        assertEquals("小邻", ((NewActionBarLayout) act.findViewById(R.id.actionbar)).getTvTitle().getText().toString());

        // 1500 characters go into one send; the chat splits them, so the conversation gets a
        // message of 1024 characters and then one of the remaining 1500 - 1024 = 476.
        char[] text = new char[1500];
        Arrays.fill(text, '长');
        send(new String(text));
        idle();
        assertEquals("", box.etEditText.getText().toString());
        List<EMMessage> sent = conversation().getAllMessages();
        assertEquals(2, sent.size());
        assertEquals(1024, ((TextMessageBody) sent.get(0).getBody()).getMessage().length());
        assertEquals(476, ((TextMessageBody) sent.get(1).getBody()).getMessage().length());
        for (EMMessage m : sent) assertEquals(EMMessage.Status.SUCCESS, m.status);

        box.ibtSmile.performClick();
        assertEquals(View.VISIBLE, box.smileLayout.getVisibility());
        ((ViewGroup) box.smileLayout.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("[微笑]", box.etEditText.getText().toString());
        box.ibtSend.performClick();
        idle();
        assertEquals("[微笑]", ((TextMessageBody) last().getBody()).getMessage());
        TextView tv = (TextView) bubble(Item_PaopaoTxtRight.class).findViewById(R.id.tvContent);
        // The four characters of the code become one ImageSpan in the shown bubble, while the
        // stored message keeps the text.
        assertEquals(1, ((Spanned) tv.getText()).getSpans(0, 4, ImageSpan.class).length);
        // Two pieces of the long text plus the emoticon message make three.
        assertEquals(3, conversation().getAllMsgCount());
    }

    @Test
    public void sendsAndShowsPictures() throws Exception {
        open();
        box.ibtPlus.performClick();
        // peek leaves the request queued, so the next line can take the same entry and read its
        // request code.
        Intent pick = shadowOf(act).peekNextStartedActivityForResult().intent;
        assertEquals(Act_PhotoChoose.class.getName(), pick.getComponent().getClassName());
        assertEquals(ChatActivity.REQUEST_CODE_PICTURE, shadowOf(act).getNextStartedActivityForResult().requestCode);

        // PostKit writes a 40 by 30 PNG into the cache directory; its path goes back as the
        // picker's result.
        File pic = PostKit.png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "chat.png"), 40, 30);
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("picList", new ArrayList<String>(Arrays.asList("file://" + pic.getPath()))));
        idle();
        assertEquals(EMMessage.Type.IMAGE, last().getType());
        assertEquals(EMMessage.Status.SUCCESS, last().status);

        GalleryPager gallery = (GalleryPager) act.findViewById(R.id.gallerypager);
        paopao(bubble(Item_PaopaoImageRight.class)).performClick();
        assertTrue(gallery.isShow());
        // Back first closes the gallery over the chat; the screen itself keeps running, as the
        // checks after it show.
        act.onBackPressed();
        idle();
        assertFalse(gallery.isShow());
        assertFalse(act.isFinishing());
    }

    @Test
    public void recordsAndPlaysVoice() throws Exception {
        open();
        // The recorder is a private field of ChatBox, read by reflection so the test can see its
        // state and its file.
        Field f = ChatBox.class.getDeclaredField("voiceRecorder");
        f.setAccessible(true);
        DoVoiceRecorder recorder = (DoVoiceRecorder) f.get(box);
        box.ibtToVoice.performClick();
        assertEquals(View.VISIBLE, box.btEditVoice.getVisibility());
        // The last pixel row of the window is treated as still on the hold button, while releasing
        // at y 0 is a slide up.
        int bottom = act.getWindow().getDecorView().getHeight() - 1;

        // no SD card: no recording
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // onTouch returns false here, so the press is not consumed and no recording starts.
        assertFalse(touch(MotionEvent.ACTION_DOWN, bottom));
        assertEquals("没有找到sd卡，无法使用语音", ShadowToast.getTextOfLatestToast());

        // hold, speak, slide up: thrown away
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        touch(MotionEvent.ACTION_DOWN, bottom);
        assertTrue(recorder.isRecording());
        speak(recorder.getRecordFile());
        touch(MotionEvent.ACTION_UP, 0);
        // A slide-up release deletes the recorded file as well as sending nothing.
        assertFalse(recorder.getRecordFile().exists());
        assertEquals(0, conversation().getAllMsgCount());

        // hold, speak, release on the button: sent
        touch(MotionEvent.ACTION_DOWN, bottom);
        File voice = recorder.getRecordFile();
        speak(voice);
        // Real time passes while recording, so the sent voice length can exceed the 1000 that the
        // check below requires.
        Thread.sleep(1100);
        touch(MotionEvent.ACTION_UP, bottom);
        idle();
        assertEquals(EMMessage.Type.VOICE, last().getType());
        assertTrue(((VoiceMessageBody) last().getBody()).getLength() > 1000);
        assertEquals(EMMessage.Status.SUCCESS, last().status);

        // a voice from the peer: unheard until played
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getPath()), new ShadowMediaPlayer.MediaInfo(1100, 0));
        // receive sends as the peer and logs back in as ME, returning ME's stored copy, whose
        // listened flag the click changes.
        EMMessage got = receive(PEER, ME, EMMessage.Type.VOICE, new VoiceMessageBody(voice, 1100));
        Item_PaopaoVoiceLeft left = bubble(Item_PaopaoVoiceLeft.class);
        assertEquals(View.VISIBLE, left.findViewById(R.id.ivState).getVisibility());
        paopao(left).performClick();
        assertTrue(VoicePlayClickListener.isPlaying);
        assertEquals(got.getMsgId(), VoicePlayClickListener.playMsgId);
        assertTrue(got.isListened());
        assertEquals(View.GONE, left.findViewById(R.id.ivState).getVisibility());
        // one clip at a time: my own clip takes over
        paopao(bubble(Item_PaopaoVoiceRight.class)).performClick();
        assertTrue(VoicePlayClickListener.isPlaying);
        assertFalse(got.getMsgId().equals(VoicePlayClickListener.playMsgId));
        // Stopped here so the static playing state does not carry into later tests.
        VoicePlayClickListener.currentPlayListener.stopPlayVoice();
    }

    @Test
    public void holdTakenAwayAndTypedTextAfterVoiceMode() throws Exception {
        open();
        // Typed text stays in the box while voice mode is shown and comes back with text mode.
        box.etEditText.setText("稍等");
        box.ibtToVoice.performClick();
        // the system takes the gesture away while recording
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        touch(MotionEvent.ACTION_DOWN, act.getWindow().getDecorView().getHeight() - 1);
        // ACTION_CANCEL ends the recording like a release: the button label resets and the wake
        // lock taken for recording is released.
        touch(MotionEvent.ACTION_CANCEL, 0);
        assertEquals("按住说话", box.btEditVoice.getText().toString());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        // back to the typed text: it can be sent
        box.ibtToText.performClick();
        // The send button returns because the box still holds the typed text.
        assertEquals(View.VISIBLE, box.ibtSend.getVisibility());
    }

    private boolean touch(int action, int y) {
        long t = SystemClock.uptimeMillis();
        // Builds a single-pointer event at x 10 and the given y, down and event time now, and
        // feeds it straight to the box's touch listener, returning whether it was consumed.
        return box.onTouch(box.btEditVoice, MotionEvent.obtain(t, t, action, 10, y, 0));
    }

    /** what the microphone would write */
    private static void speak(File file) throws Exception {
        // Puts a few bytes into the recorder's file so it exists with content when the release is
        // handled.
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{'#', '!', 'A', 'M', 'R', '\n', 0, 0});
        out.close();
    }

    @Test
    public void receivesWhileOpenAndLoadsOlderOnPull() throws Exception {
        // Twenty-five messages arrive from the peer before the chat opens, numbered 1 to 25 in
        // their text.
        for (int i = 1; i <= 25; i++) {
            receive(PEER, ME, EMMessage.Type.TXT, new TextMessageBody("第" + i + "条"));
        }
        // Loads the stored conversations into the manager before the screen reads them.
        EMChatManager.getInstance().loadAllConversations();
        open();
        // Opening the chat marks the peer's messages read.
        assertEquals(0, conversation().getUnreadMsgCount());
        // Only the newest part shows first, 11 rows; the first pull adds ten older ones, 11 to 21,
        // and the second adds the last 4, so the oldest message ends at position 0.
        assertEquals(11, lv.getCount());
        PullToRefreshListView ptr = (PullToRefreshListView) act.findViewById(R.id.lvPaopao);
        ptr.doPullRefreshing(false, 0);
        idle();
        assertEquals(21, lv.getCount());
        ptr.doPullRefreshing(false, 0);
        idle();
        assertEquals(25, lv.getCount());
        assertEquals("第1条", ((TextMessageBody) ((EMMessage) lv.getItemAtPosition(0)).getBody()).getMessage());

        // the peer writes: a new bubble, and a buzz unless turned off
        Vibrator vibrator = (Vibrator) act.getSystemService(Context.VIBRATOR_SERVICE);
        // Lets pending work run out before the new message arrives.
        idle();
        receive(PEER, ME, EMMessage.Type.TXT, new TextMessageBody("在吗"));
        assertTrue(shadowOf(vibrator).isVibrating());
        // The message arrives while the screen is open and adds a row at once, 25 to 26.
        assertEquals(26, lv.getCount());
        assertEquals("在吗", ((TextView) bubble(Item_PaopaoTxtLeft.class).findViewById(R.id.tvContent)).getText().toString());
        // 0 turns the vibrate reminder off; the next message still adds a row, 26 to 27, but no
        // buzz.
        UserConfig.saveEnableVibrateRemind(0);
        receive(PEER, ME, EMMessage.Type.TXT, new TextMessageBody("人呢"));
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(27, lv.getCount());

        // someone else writes: a notification
        NotificationManager nm = (NotificationManager) act.getSystemService(Context.NOTIFICATION_SERVICE);
        // A message from a third person while the peer's chat is open goes to the notification
        // under HXHelper.NOTIFY_ID instead of this list.
        receive(OTHER, ME, EMMessage.Type.TXT, new TextMessageBody("周末去爬山吗"));
        assertEquals("周末去爬山吗", shadowOf(shadowOf(nm).getNotification(HXHelper.NOTIFY_ID)).getContentText());
    }

    @Test
    public void copiesDeletesOpensPagesAndRetries() throws Exception {
        open();
        send("你好");
        idle();
        paopao(bubble(Item_PaopaoTxtRight.class)).performLongClick();
        // Own text bubble's long-press menu: delete at 0, copy at 1.
        assertEquals(Arrays.asList("删除气泡", "复制文字"), Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
        chooseInDialog(1);
        ClipboardManager clip = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("你好", clip.getText().toString());
        assertEquals("文字已经复制到剪贴板", ShadowToast.getTextOfLatestToast());

        receive(PEER, ME, EMMessage.Type.TXT, new TextMessageBody("你也好"));
        // Two rows: the sent text and the peer's reply.
        assertEquals(2, lv.getCount());
        paopao(bubble(Item_PaopaoTxtRight.class)).performLongClick();
        // Deleting removes the message from both the conversation and the list, leaving the peer's
        // reply as the last message.
        chooseInDialog(0);
        assertEquals(1, conversation().getAllMsgCount());
        assertEquals(1, lv.getCount());
        assertEquals("你也好", ((TextMessageBody) last().getBody()).getMessage());

        // the title's button and the heads open the pages
        ((NewActionBarLayout) act.findViewById(R.id.actionbar)).getOperateButtonList().get(0).performClick();
        assertPage(PEER);
        bubble(Item_PaopaoTxtLeft.class).findViewById(R.id.ivHead).performClick();
        assertPage(PEER);

        // sent while the IM is away: fails, and goes on a retry once back
        EMConversation mine = conversation();
        send("再见");
        // Logging out right after the send makes the send fail with a network error toast.
        EMChatManager.getInstance().logout();
        idle();
        assertEquals(EMMessage.Status.FAIL, mine.getLastMessage().status);
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        Item_PaopaoTxtRight failed = bubble(Item_PaopaoTxtRight.class);
        // Own head opens own page, even on a failed bubble.
        failed.findViewById(R.id.ivHead).performClick();
        assertPage(ME);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.ivState).getVisibility());
        // Logged back in as ME, the state icon retries the same message, which then ends in
        // SUCCESS.
        imLogin(ME);
        failed.findViewById(R.id.ivState).performClick();
        idle();
        assertEquals(EMMessage.Status.SUCCESS, last().status);
    }

    private void assertPage(long id) {
        Intent it = shadowOf(act).getNextStartedActivity();
        assertEquals(Act_PersonPage.class.getName(), it.getComponent().getClassName());
        // personId is read with default 0, so a missing extra fails the comparison.
        assertEquals(id, it.getLongExtra("personId", 0));
    }
}
