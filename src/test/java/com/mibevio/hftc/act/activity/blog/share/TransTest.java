/*
 * Tests Act_Trans, the screen that publishes a forward or a shared card to the square. The first
 * test forwards a post from Act_OneBlog through the first item of the share dialog. It runs
 * PostAfterSevice to publish the forward, then opens it and checks that its embedded card shows
 * and links back to the source. The second test builds a web-page share intent straight from
 * InnerShareIntentFactory. It checks the preview's image load and touch handling, and that text in
 * the editor survives a trip to the background and back.
 */
package com.mibevio.hftc.act.activity.blog.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.activity.blog.PostKit;
import com.mibevio.hftc.act.activity.blog.blogone.Act_OneBlog;
import com.mibevio.hftc.component.atemotion.BlogEditText;
import com.mibevio.hftc.component.share.InnerShareFactory;
import com.mibevio.hftc.component.share.InnerShareIntentFactory;
import com.mibevio.hftc.dao.domin.Blog;
import com.mibevio.hftc.network.NetworkBlog;
import com.mibevio.hftc.service.PostAfterSevice;
import com.mibevio.hftc.util.ImageLoaderUtil;
import com.mibevio.hftc.util.JsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TransTest {

    @Test
    public void forwardedPostShowsItsSource() throws Exception {
        PostKit.login("P2015001");
        long source = PostKit.post("原文：期末加油", "");
        PostKit.login("P2015002");

        Act_OneBlog one = PostKit.openBlog(source);
        one.findViewById(R.id.llTrans).performClick();
        // The first item of the share dialog is the square.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The forward screen is started for a result, and the test builds it from that intent.
        Intent toSquare = shadowOf(one).getNextStartedActivityForResult().intent;
        Act_Trans trans = Robolectric.buildActivity(Act_Trans.class, toSquare).setup().get();
        ((BlogEditText) trans.findViewById(R.id.blogEditText)).append("转发一下");
        trans.getActionBarM().getOperateButtonList().get(0).performClick();
        assertTrue(trans.isFinishing());
        PostKit.runService(PostAfterSevice.class);

        // The source's forward count reflects the forward only after the service has sent it.
        assertEquals(1, PostKit.blog(source).getTransCount().intValue());
        List<Blog> mine = JsonUtil.string2List(NetworkBlog.MicroblogOnePersonListGet(PostKit.XIAOYU, 0).getDataString(), Blog.class);
        // The newest entry in the account's own list is taken as the forward just published.
        Act_OneBlog forwarded = PostKit.openBlog(mine.get(0).getId());
        View card = forwarded.findViewById(R.id.blog_item_trans);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("原文：期末加油", ((TextView) card.findViewById(R.id.tvContent)).getText().toString());
        // The card names where the shared item came from; a forwarded post is labelled 微博.
        assertEquals("微博", ((TextView) card.findViewById(R.id.tvShareFrom)).getText().toString());
        card.performClick();
        assertEquals(source, shadowOf(forwarded).getNextStartedActivity().getLongExtra("blogId", 0));
    }

    @Test
    public void webPagePreviewAndWhatIsWrittenKeptOnReturn() throws Exception {
        String picture = "https://pic.example.com/a.png";
        Intent it = InnerShareIntentFactory.createShareToSquare(RuntimeEnvironment.getApplication(), "说两句", 0L,
                InnerShareFactory.createFromWeb(picture, "好文章", "http://www.example.com/a"));
        ActivityController<Act_Trans> c = Robolectric.buildActivity(Act_Trans.class, it).setup();
        View preview = c.get().findViewById(R.id.shareLayout);
        // the picture at a secure address is loaded as one
        ImageView image = (ImageView) preview.findViewById(R.id.ivImage);
        // startsWith allows the loader to carry extra text after the address.
        assertTrue(String.valueOf(ImageLoaderUtil.getImageLoader(c.get()).getLoadingUriForView(image)).startsWith(picture));
        // a tap on the preview is left to the page
        long t = SystemClock.uptimeMillis();
        // False means the preview did not consume ACTION_DOWN, so no click on it can follow.
        assertFalse(preview.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0)));

        // leaving the app and coming back keeps what the user wrote
        BlogEditText editor = (BlogEditText) c.get().findViewById(R.id.blogEditText);
        editor.append("，真好");
        // This takes the activity to the background and back to resumed. The editor must then
        // still hold the text from the intent, 说两句, plus what was appended.
        c.pause().stop().restart().start().resume();
        assertEquals("说两句，真好", editor.getText().toString());
    }
}
