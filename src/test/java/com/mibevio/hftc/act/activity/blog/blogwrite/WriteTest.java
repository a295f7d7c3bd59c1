/*
 * Exercises the compose screen Act_Write and its send box Act_SendBox under Robolectric. write()
 * builds the compose screen with startType 1 and prefills its editor, and confirm() returns the
 * first action-bar button. Pressing that button closes the screen and leaves a DbTask row instead
 * of sending, so posts reach the server only when a test runs PostAfterSevice. Results from child
 * screens, the topic screen and the photo picker, are handed back by hand with receiveResult,
 * because the test builds those screens itself from the intents the compose screen started.
 */
package com.mibevio.hftc.act.activity.blog.blogwrite;

import static com.mibevio.hftc.act.activity.AccountKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.activity.blog.PostKit;
import com.mibevio.hftc.act.activity.blog.addtopic.Act_AddTopic;
import com.mibevio.hftc.act.activity.commom.sendbox.Act_SendBox;
import com.mibevio.hftc.act.item.Task_Item;
import com.mibevio.hftc.component.atemotion.BlogEditText;
import com.mibevio.hftc.dao.DbTask;
import com.mibevio.hftc.dao.domin.Blog;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.dao.domin.Task;
import com.mibevio.hftc.dao.dominother.SquareBean;
import com.mibevio.hftc.network.NetworkApp;
import com.mibevio.hftc.network.NetworkBlog;
import com.mibevio.hftc.service.PostAfterSevice;
import com.mibevio.hftc.util.ConvertUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WriteTest {

    private static Act_Write write(String text) {
        Context ctx = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume, so its views exist before
        // text is appended.
        Act_Write act = Robolectric.buildActivity(Act_Write.class, new Intent(ctx, Act_Write.class).putExtra("startType", 1)).setup().get();
        ((BlogEditText) act.findViewById(R.id.blogEditText)).append(text);
        return act;
    }

    private static View confirm(Act_Write act) {
        return act.getActionBarM().getOperateButtonList().get(0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void writeWithEmotionAtTopicAndPictureIsSentAndInTheSquare() throws Exception {
        PostKit.login("P2015002");
        File pic = PostKit.png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "write.png"), 60, 40);

        Act_Write act = write("");
        BlogEditText et = (BlogEditText) act.findViewById(R.id.blogEditText);
        // With an empty editor the send button is hidden.
        assertFalse("nothing to send yet", confirm(act).isShown());
        et.append("周末去图书馆");
        act.findViewById(R.id.btEmotion).performClick();
        assertTrue(et.emotionLayout.isShown());
        ((ViewGroup) ((ViewGroup) et.emotionLayout).getChildAt(0)).getChildAt(0).performClick();
        et.append(" ");
        // Typing @ is what opens the friend list.
        et.append("@");
        assertTrue("typing @ opens the friends", et.atListLayout.isShown());
        ListView friends = (ListView) et.atListLayout;
        // The friend is found by id rather than by assuming its place in the list.
        int ajie = -1;
        for (int i = 0; i < friends.getCount(); i++) {
            if (((Person) friends.getItemAtPosition(i)).getId() == PostKit.AJIE) ajie = i;
        }
        friends.performItemClick(null, ajie, ajie);
        // A chosen friend is inserted as @ plus the nickname, followed by a space.
        assertEquals("周末去图书馆[微笑] @阿杰 ", et.getText().toString());

        act.findViewById(R.id.tvTopic).performClick();
        // Robolectric does not run the started activity, so the test builds Act_AddTopic from the
        // same intent and passes its result code and intent back.
        ShadowActivity.IntentForResult topicAsk = shadowOf(act).getNextStartedActivityForResult();
        Act_AddTopic addTopic = Robolectric.buildActivity(Act_AddTopic.class, topicAsk.intent).setup().get();
        ((EditText) addTopic.findViewById(R.id.etTopic)).setText("读书 会");
        addTopic.findViewById(R.id.ibtConfirm).performClick();
        shadowOf(act).receiveResult(topicAsk.intent, shadowOf(addTopic).getResultCode(), shadowOf(addTopic).getResultIntent());
        // The space typed in the topic is removed and the topic is wrapped in # marks.
        assertEquals("#读书会#", ((TextView) act.findViewById(R.id.tvTopic)).getText().toString());

        act.findViewById(R.id.btPhoto).performClick();
        ShadowActivity.IntentForResult photoAsk = shadowOf(act).getNextStartedActivityForResult();
        ArrayList<String> chosen = new ArrayList<String>();
        chosen.add(pic.getPath());
        // This stands in for the picture picker's answer, carrying the chosen path under picList
        // and the defination value 0.
        shadowOf(act).receiveResult(photoAsk.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("picList", chosen).putExtra("defination", 0));
        assertEquals(1, ((ViewGroup) act.findViewById(R.id.llPics)).getChildCount());

        confirm(act).performClick();
        assertTrue(act.isFinishing());
        // Confirming queues exactly one task and sends nothing yet.
        assertEquals(1, DbTask.getInstance().loadAll().size());
        Task_Item queued = (Task_Item) PostKit.find(Robolectric.buildActivity(Act_SendBox.class).setup().get(), ListView.class).getChildAt(0);
        // The row's thumbnail is waited for before the service runs and clears the queue.
        waitFor(() -> ((ImageView) queued.findViewById(R.id.ivPic)).getDrawable() != null);
        PostKit.runService(PostAfterSevice.class);
        assertEquals("sent and gone from the send box", 0, DbTask.getInstance().loadAll().size());

        Blog sent = null;
        // Only type 1 entries carry a post. The first one in the newest list is taken as the post
        // just sent.
        for (SquareBean bean : ConvertUtil.squareBeanFillter(NetworkBlog.MicroblogNewListGet(0, 15).getDataJarray(), false)) {
            if (sent == null && bean.getType() == 1) sent = bean.getBlog();
        }
        // The server stores the content as JSON, with the text as typed and the ids of the
        // mentioned friends under at.
        assertEquals("{\"text\":\"周末去图书馆[微笑] @阿杰 \",\"at\":[" + PostKit.AJIE + "]}", sent.getBlogContent());
        // The topic is stored without its # marks.
        assertEquals("读书会", sent.getTopic().getTopic());
        assertEquals(1, sent.getImageUrlList2().size());
        assertEquals(PostKit.XIAOYU, sent.getAuthorId().longValue());
    }

    @Test
    public void sendBoxListsAQueuedPostAndCancelsIt() throws Exception {
        PostKit.login("P2015003");
        Act_Write act = write("等一下再发出去");
        confirm(act).performClick();

        Act_SendBox box = Robolectric.buildActivity(Act_SendBox.class).setup().get();
        ListView list = PostKit.find(box, ListView.class);
        Task_Item row = (Task_Item) list.getChildAt(0);
        assertEquals("等一下再发出去", ((TextView) row.findViewById(R.id.tvContent)).getText().toString());
        // Tapping a queued row asks whether to cancel, and the positive button confirms it.
        row.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The cancelled row is hidden rather than removed from the list, while its task is deleted
        // from DbTask.
        waitFor(() -> list.getChildAt(0).getVisibility() == View.GONE);
        assertEquals(0, DbTask.getInstance().loadAll().size());
        // the hidden row, given a waiting task, shows again
        ((Task_Item) list.getChildAt(0)).updateUI(new Task(null, null, "换一条", null, false));
        assertEquals(View.VISIBLE, list.getChildAt(0).getVisibility());

        PostKit.runService(PostAfterSevice.class);
        // An empty JSON array from the search shows that the cancelled post was never published,
        // even after the service ran.
        assertEquals("[]", NetworkApp.searchBlog(0, "等一下再发出去").getDataString());
    }
}
