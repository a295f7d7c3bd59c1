/*
 * Drives Act_PersonPage for three accounts, identified by ZHOU, WU and ORG, together with the
 * screens and dialogs it opens. Each test begins with login, which clears stored persons so the
 * page has to fetch them. Data is seeded with direct network calls, and then the test acts through
 * the page's views, menu and dialogs. Picture picking and cropping are run by building each
 * activity and passing its result back by hand. Waits poll the server-backed state and often also
 * require that no progress dialog is still showing.
 */
package com.mibevio.hftc.act.activity.user.homepage;

import static com.mibevio.hftc.act.activity.AccountKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.TextMessageBody;
import com.mibevio.hftc.R;
import com.mibevio.hftc.act.activity.AccountKit;
import com.mibevio.hftc.act.activity.blog.PostKit;
import com.mibevio.hftc.act.activity.blog.blogone.Act_OneBlog;
import com.mibevio.hftc.act.activity.blog.blogone.BlogBean;
import com.mibevio.hftc.act.activity.blog.blogone.OneBlog_Comment_Item;
import com.mibevio.hftc.act.activity.blog.share.Act_Trans;
import com.mibevio.hftc.act.activity.chat.ChatActivity;
import com.mibevio.hftc.act.activity.chat.ChatKit;
import com.mibevio.hftc.act.activity.user.edit.Act_EditInfo;
import com.mibevio.hftc.component.choosephoto.Act_Crop;
import com.mibevio.hftc.component.choosephoto.Act_PhotoChoose;
import com.mibevio.hftc.component.push2refresh.PullToRefreshListView;
import com.mibevio.hftc.constants.GSession;
import com.mibevio.hftc.dao.DbUser;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.dao.dominother.PersonPageBean;
import com.mibevio.hftc.act.widget.PersonPanelDialog;
import com.mibevio.hftc.network.NetworkBlog;
import com.mibevio.hftc.network.NetworkUser;
import com.mibevio.hftc.util.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/** The person page of 周周 (R2015001, 10008), of his friend 吴吴 (R2015002, 10009), and of 图书馆志愿者协会 (ORG002, 10010). */
@RunWith(RobolectricTestRunner.class)
public class PersonPageTest {
    /**
     * Person ids; page() passes them as the personId extra, and server checks look for them in the
     * returned JSON.
     */
    public static final long ZHOU = 10008, WU = 10009, ORG = 10010;

    /** a fresh session, as after a logout */
    public static void login(String funId) {
        // Clearing every stored person leaves the page nothing cached; every account in this class
        // logs in with the same password.
        DbUser.getInstance().deleteAllPerson();
        AccountKit.login(funId, "page123");
    }

    public static Act_PersonPage page(long id) {
        // visible() gets the views laid out, which drag() needs for its height and infoRow() for
        // its visible children.
        return Robolectric.buildActivity(Act_PersonPage.class, new Intent().putExtra("personId", id)).setup().visible().get();
    }

    static PPTopPanel top(Act_PersonPage act) {
        return (PPTopPanel) act.findViewById(R.id.topPanel);
    }

    static Button right(Act_PersonPage act) {
        return (Button) act.findViewById(R.id.btRight);
    }

    public static ListView list(Act_PersonPage act) {
        // The pull-to-refresh view wraps the real ListView; rows and counts are read from that
        // inner list.
        return ((PullToRefreshListView) act.findViewById(R.id.listview)).getRefreshableView();
    }

    static int blogs(Act_PersonPage act) {
        int n = 0;
        ListView lv = list(act);
        for (int i = 0; i < lv.getCount(); i++)
            if (((PersonPageBean) lv.getItemAtPosition(i)).getType() == PersonPageBean.PPBType.blog) n++;
        return n;
    }

    /** a finger's drag down (or up) over the whole list */
    static void drag(Act_PersonPage act, boolean down) {
        View p2r = act.findViewById(R.id.listview);
        // Both ends sit 10 px inside the view; with a height of 800, a drag down runs from 10 to
        // 790.
        int from = down ? 10 : p2r.getHeight() - 10, to = down ? p2r.getHeight() - 10 : 10;
        // Every event shares the timestamp t as both down time and event time.
        long t = SystemClock.uptimeMillis();
        p2r.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        // Twenty moves in equal steps of (to - from) / 20, that is 39 px each for the 800 px
        // example, instead of one jump.
        for (int i = 1; i <= 20; i++)
            p2r.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 20, 0));
        p2r.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, to, 0));
    }

    /** the page's menu, and a tap on that entry */
    static void menu(Act_PersonPage act, String entry) {
        act.findViewById(R.id.btMenu).performClick();
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The entry is found by its text, so a change in menu order does not affect callers.
        menu.clickOnItem(Arrays.asList(menu.getItems()).indexOf(entry));
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** no loading dialog left up */
    static boolean idleScreen() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Returns true when no dialog has been shown, or when the latest one is not a showing
        // ProgressDialog.
        return !(d instanceof ProgressDialog && d.isShowing());
    }

    /** the row of the info tab with that title */
    static View infoRow(Act_PersonPage act, String title) {
        // Gives the list 100 ms to lay out before its children are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ListView lv = list(act);
        // The info panel is adapter position 2, while getChildAt counts visible children; with
        // first visible position 1 it is child 1.
        ViewGroup panel = (ViewGroup) lv.getChildAt(2 - lv.getFirstVisiblePosition());
        for (int i = 0; i < panel.getChildCount(); i++) {
            // The title view id is tittle as spelled; rows lacking it are skipped.
            TextView t = panel.getChildAt(i).findViewById(R.id.tittle);
            if (t != null && t.getText().toString().equals(title)) return panel.getChildAt(i);
        }
        // Fails the test with the title that was looked for.
        throw new AssertionError("no row " + title);
    }

    @Test
    public void infoAndPostsTabsRefreshAndPage() throws Exception {
        login("R2015002");
        // Sixteen posts against a first page of 15 leave one for the pull-up.
        for (int i = 1; i <= 16; i++) PostKit.post("吴吴的第" + i + "条", "");
        login("R2015001");
        Act_PersonPage act = page(WU);
        PPTopPanel top = top(act);
        // not cached: the info tab fetches the person
        waitFor(() -> "吴吴".equals(top.tvNick.getText().toString()));
        assertEquals("外国语学院", top.tvDepart.getText().toString());
        assertEquals("安庆", top.tvHomeTown.getText().toString());
        assertEquals("爱摄影", ((TextView) infoRow(act, "签名").findViewById(R.id.text)).getText().toString());

        // a pull-down fetches the person again
        TextView zan = (TextView) act.findViewById(R.id.tvZan);
        // The like count is read before a like is sent over the network; only a refetch triggered
        // by the drag can raise it by one.
        int count = Integer.parseInt(zan.getText().toString());
        assertTrue(NetworkUser.UserHomePageZanSend(WU).isSucc());
        drag(act, true);
        waitFor(() -> zan.getText().toString().equals("" + (count + 1)));

        // the posts tab loads 15, newest first, a pull-up the rest
        ((PPActionPanel) act.findViewById(R.id.operatePanel)).clickTab.performChangeTab(1);
        // Switching to tab 1 loads the posts; the wait ends once the first page of 15 is in.
        waitFor(() -> blogs(act) == 15);
        // Position 2 is the first post row, so the newest, the 16th, must be there.
        assertEquals("吴吴的第16条", StringUtil.getRealContent(((PersonPageBean) list(act).getItemAtPosition(2)).getBlogData().getBlogContent()));
        ListView lv = list(act);
        // Scrolling to the last row and idling first makes the drag up start at the bottom of the
        // list.
        lv.setSelection(lv.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        drag(act, false);
        waitFor(() -> blogs(act) > 15);
        // Position 17 is 2 + 15, the first row the pull-up adds, which must be the oldest post.
        assertEquals("吴吴的第1条", StringUtil.getRealContent(((PersonPageBean) lv.getItemAtPosition(17)).getBlogData().getBlogContent()));
    }

    @Test
    public void followsAndUnfollowsAnOrganisation() throws Exception {
        login("R2015001");
        // Called before the page opens, so the button is expected to read the not-followed label.
        NetworkUser.UserFollowSend(ORG, 0);
        Act_PersonPage act = page(ORG);
        waitFor(() -> "添加关注".equals(right(act).getText().toString()));
        right(act).performClick();
        // The wait also requires no progress dialog, so the next click does not land while a
        // request is still running.
        waitFor(() -> "已关注".equals(right(act).getText().toString()) && idleScreen());
        // The server's relation list is searched as text for the organisation's id field.
        assertTrue(NetworkUser.UserRelationListGet().getDataString().contains("\"id\":" + ORG));

        right(act).performClick();
        // A second tap asks for confirmation before unfollowing.
        assertEquals("不再关注这个组织了？", shadowOf(dialog()).getMessage().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "添加关注".equals(right(act).getText().toString()) && idleScreen());
        assertFalse(NetworkUser.UserRelationListGet().getDataString().contains("\"id\":" + ORG));
    }

    @Test
    public void remarksChatsWithAndDeletesAFriend() throws Exception {
        login("R2015001");
        // Ensures the friendship exists before the page opens, so the button reads the friend
        // label.
        NetworkUser.UserFriendAdd(WU);
        Act_PersonPage act = page(WU);
        waitFor(() -> "已是好友".equals(right(act).getText().toString()));

        // a remark from its row: an empty one is refused, with no spinner left turning
        infoRow(act, "备注").performClick();
        ((EditText) shadowOf(dialog()).getView()).setText("  ");
        // A remark of only spaces must be refused with a toast and must leave no progress dialog
        // behind.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("备注不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(idleScreen());
        infoRow(act, "备注").performClick();
        ((EditText) shadowOf(dialog()).getView()).setText("吴同学");
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "备注好友成功！".equals(ShadowToast.getTextOfLatestToast()) && idleScreen());
        assertEquals("吴同学", ((TextView) infoRow(act, "备注").findViewById(R.id.text)).getText().toString());
        // The remark must also be stored on the server as remarkName.
        assertEquals("吴同学", JSON.parseObject(NetworkUser.UserCompleteInfoGet(WU).getDataString()).getString("remarkName"));

        // chat
        ChatKit.imLogin(ZHOU);
        act.findViewById(R.id.btLeft).performClick();
        assertEquals(ChatActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertEquals(WU, GSession.getSession().getInterChat().getObjPerson().getId().longValue());

        // delete
        right(act).performClick();
        // The confirmation for removing the friend; the server must then report friendState 0.
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "加好友".equals(right(act).getText().toString()) && idleScreen());
        assertEquals(0, JSON.parseObject(NetworkUser.UserCompleteInfoGet(WU).getDataString()).getIntValue("friendState"));
        // Re-adds the friendship so later tests start from it.
        NetworkUser.UserFriendAdd(WU);
    }

    @Test
    public void sharesAPageToTheSquareAndToFriends() throws Exception {
        login("R2015001");
        Act_PersonPage act = page(WU);
        waitFor(() -> "吴吴".equals(top(act).tvNick.getText().toString()));
        menu(act, "分享到广场");
        Intent it = shadowOf(act).getNextStartedActivity();
        assertEquals(Act_Trans.class.getName(), it.getComponent().getClassName());
        // The share extra is JSON; its url action and params.id identify this person page.
        JSONObject url = JSON.parseObject(it.getStringExtra("share")).getJSONObject("url");
        assertEquals("do://jump/hp/one", url.getString("action"));
        assertEquals(WU, url.getJSONObject("params").getLongValue("id"));

        // to friends: 吴吴 has the card in his chat
        ChatKit.imLogin(ZHOU);
        menu(act, "分享给好友");
        Activity pick = Robolectric.buildActivity(com.mibevio.hftc.act.activity.commom.Act_ShareWithFriends.class,
                shadowOf(act).getNextStartedActivity()).setup().visible().get();
        ListView lv = PostKit.find(pick, PullToRefreshListView.class).getRefreshableView();
        // Walks the rows until the one holding WU; a missing WU runs past the end of the list.
        int row = 0;
        while (((Person) lv.getItemAtPosition(row)).getId() != WU) row++;
        // The row index serves as both position and id; after idling, the row's checkbox must be
        // ticked.
        lv.performItemClick(ChatKit.row(lv, row), row, row);
        ChatKit.idle();
        assertTrue(((CheckBox) ChatKit.row(lv, row).findViewById(R.id.checkbox)).isChecked());
        pick.findViewById(R.id.btRight).performClick();
        waitFor(() -> pick.isFinishing());
        // The card text has its JSON starting at the first '{', so the text is cut there before
        // parsing.
        String card = ((TextMessageBody) EMChatManager.getInstance().getConversation("" + WU).getLastMessage().getBody()).getMessage();
        assertEquals("do://jump/hp/one", JSON.parseObject(card.substring(card.indexOf('{'))).getJSONObject("share").getJSONObject("url").getString("action"));
    }

    /** a tap on that button of the dialog up last */
    static void press(int which) {
        dialog().getButton(which).performClick();
        // Idling after the click lets work posted to the main looper by the button's handler run
        // before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** the picture picked in the picker the page opened, then cropped; the crop's request and its answer */
    static Intent[] pickAndCrop(Act_PersonPage act, String path) {
        ShadowActivity page = shadowOf(act);
        // The first start for a result is the picker; its result intent is handed to the page,
        // which then starts the crop.
        Intent ask = page.getNextStartedActivityForResult().intent;
        Act_PhotoChoose choose = Robolectric.buildActivity(Act_PhotoChoose.class, ask).setup().get();
        PostKit.pick(choose, path);
        page.receiveResult(ask, Activity.RESULT_OK, shadowOf(choose).getResultIntent());

        Intent askCrop = page.getNextStartedActivityForResult().intent;
        Act_Crop crop = Robolectric.buildActivity(Act_Crop.class, askCrop).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The crop's first action button confirms the crop and sets its result intent.
        crop.getActionBarM().getOperateButtonList().get(0).performClick();
        // Returns the crop request and its answer without delivering them, so the caller can alter
        // the cropped file before the page receives it.
        return new Intent[]{askCrop, shadowOf(crop).getResultIntent()};
    }

    /**
     * Runs with Robolectric's native graphics so the sample picture can really be decoded and
     * cropped.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void changesMyHeadAndBackgroundAndEditsMyProfile() throws Exception {
        login("R2015001");
        String pic = PostKit.path(PostKit.picture("zhou.png"));
        Act_PersonPage act = page(ZHOU);
        ShadowActivity page = shadowOf(act);

        // head: its upload fails once, and the retry sends the head again
        top(act).ivHead.performClick();
        Intent[] crop = pickAndCrop(act, pic);
        File cropped = new File(Act_Crop.getResultPath(crop[1])), aside = new File(cropped.getPath() + ".aside");
        // Moving the cropped file aside makes the first upload fail.
        assertTrue(cropped.renameTo(aside));
        page.receiveResult(crop[0], Activity.RESULT_OK, crop[1]);
        ShadowAlertDialog retry = AccountKit.dialog();
        assertEquals("上传图片失败", retry.getTitle().toString());
        // The file is put back before the retry, so the retry uploads it and the head URL gains
        // the upload path.
        assertTrue(aside.renameTo(cropped));
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> DbUser.getInstance().loadPerson(ZHOU).getHeadUrl().contains("/upload/UserHeadUpload-") && idleScreen());
        // Only the head changed; the background must still be empty.
        assertEquals("", DbUser.getInstance().loadPerson(ZHOU).getBackground());

        // background
        top(act).ivBackground.performClick();
        crop = pickAndCrop(act, pic);
        page.receiveResult(crop[0], Activity.RESULT_OK, crop[1]);
        waitFor(() -> DbUser.getInstance().loadPerson(ZHOU).getBackground().contains("/upload/UserUploadBackgroundPic-") && idleScreen());
        assertTrue(JSON.parseObject(NetworkUser.UserCompleteInfoGet(ZHOU).getDataString()).getString("background").contains("/upload/UserUploadBackgroundPic-"));

        // profile
        menu(act, "修改资料");
        // The menu opens the edit screen for a result; its result code is then handed back so the
        // page can reload the info tab.
        Intent ask = page.getNextStartedActivityForResult().intent;
        Act_EditInfo edit = Robolectric.buildActivity(Act_EditInfo.class, ask).setup().get();
        ((EditText) edit.findViewById(R.id.etHobby)).setText("摄影");
        edit.getActionBarM().getOperateButtonList().get(0).performClick();
        waitFor(edit::isFinishing);
        page.receiveResult(ask, shadowOf(edit).getResultCode(), null);
        waitFor(() -> "摄影".equals(((TextView) infoRow(act, "兴趣").findViewById(R.id.text)).getText().toString()));
    }

    /** the head of the first comment by that person, in the post's screen */
    static View commentHead(Act_OneBlog act, long by) throws Exception {
        ListView lv = PostKit.find(act, PullToRefreshListView.class).getRefreshableView();
        // Waits for more than two rows so comments are present, then scans from position 1 onward.
        waitFor(() -> lv.getCount() > 2);
        for (int i = 1; i < lv.getCount(); i++) {
            BlogBean bean = (BlogBean) lv.getItemAtPosition(i);
            // Returns the head view of the first comment whose subPersonId matches.
            if (bean.getType() == BlogBean.BlogBeanType.comment && bean.getComment().getSubPersonId() == by)
                return ((OneBlog_Comment_Item) ChatKit.row(lv, i)).ivHead;
        }
        throw new AssertionError("no comment by " + by);
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void panelFromACommentsHead() throws Exception {
        login("R2015002");
        long post = PostKit.post("周末图书馆整理旧书，谁来帮忙？", "");
        NetworkBlog.MicroblogCommentSend(WU, post, 0, PostKit.content("我先报名"));
        login("ORG002");
        NetworkBlog.MicroblogCommentSend(WU, post, 0, PostKit.content("协会的同学都会来"));
        login("R2015001");
        // Called before the panel is opened, so the organisation panel is expected to offer to
        // follow.
        NetworkUser.UserFollowSend(ORG, 0);
        ChatKit.imLogin(ZHOU);

        // an organisation: follow it
        Act_OneBlog blog = PostKit.openBlog(post);
        commentHead(blog, ORG).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        // A tap on a comment's head shows a PersonPanelDialog.
        assertTrue(panel instanceof PersonPanelDialog && panel.isShowing());
        assertEquals("图书馆志愿者协会", text(panel, R.id.tvName));
        assertEquals("读书、整理、分享", text(panel, R.id.tvSign));
        assertEquals("加关注", text(panel, R.id.tvFriend));
        panel.findViewById(R.id.llFriend).performClick();
        // For an organisation, the friend area follows it and closes the panel; the toast and the
        // server list confirm the follow.
        assertFalse(panel.isShowing());
        AccountKit.waitForToast("关注成功！");
        assertTrue(NetworkUser.UserRelationListGet().getDataString().contains("\"id\":" + ORG));
        // Undoes the follow so the account ends as it began.
        NetworkUser.UserFollowSend(ORG, 0);

        // a friend: his page, and a chat
        commentHead(blog, WU).performClick();
        panel = ShadowDialog.getLatestDialog();
        assertEquals("15外国语学院/安庆", text(panel, R.id.tvMajor));
        assertEquals("已是好友", text(panel, R.id.tvFriend));
        panel.findViewById(R.id.llHome).performClick();
        Intent it = shadowOf(blog).getNextStartedActivity();
        assertEquals(Act_PersonPage.class.getName(), it.getComponent().getClassName());
        assertEquals(WU, it.getLongExtra("personId", 0));
        // A new panel is opened from the head, and its chat button must start ChatActivity with WU
        // as the chat partner.
        commentHead(blog, WU).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llChat).performClick();
        assertEquals(ChatActivity.class.getName(), shadowOf(blog).getNextStartedActivity().getComponent().getClassName());
        assertEquals(WU, GSession.getSession().getInterChat().getObjPerson().getId().longValue());
    }
}
