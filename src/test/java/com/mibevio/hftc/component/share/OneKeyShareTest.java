/*
 * One user posts, and another user opens the poster's page, switches the panel to tab 1 and, once
 * rows exist, shares that post through four panel entries. The helper share finds the post's
 * visible row, taps its share control, picks the entry by label and returns the intent started
 * next. link reads the url object from that intent's JSON share extra. Square and friend shares
 * are checked for target and post id, Email and Weibo for the text in the outgoing send intent,
 * and the Email link is fetched to read the server's page.
 */
package com.mibevio.hftc.component.share;

import static com.mibevio.hftc.act.activity.AccountKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mibevio.hftc.AppConfig;
import com.mibevio.hftc.R;
import com.mibevio.hftc.act.activity.blog.PostKit;
import com.mibevio.hftc.act.activity.blog.share.Act_Trans;
import com.mibevio.hftc.act.activity.commom.Act_ShareWithFriends;
import com.mibevio.hftc.act.activity.user.homepage.Act_PersonPage;
import com.mibevio.hftc.act.activity.user.homepage.PPActionPanel;
import com.mibevio.hftc.act.activity.user.homepage.PersonPageTest;
import com.mibevio.hftc.dao.dominother.PersonPageBean;
import com.mibevio.hftc.network.NetworkApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** 周周 shares 吴吴's post from its share button on 吴吴's page: to the square, to friends, and out by Email and Weibo. */
@RunWith(RobolectricTestRunner.class)
public class OneKeyShareTest {

    /** the share panel of that post's row, and a tap on that entry there; what it starts */
    static Intent share(Act_PersonPage act, long post, String entry) {
        // Only rows that are laid out are searched: child i maps to adapter position first-visible
        // plus i, so the post must be among the visible rows.
        ListView lv = PersonPageTest.list(act);
        for (int i = 0; i < lv.getChildCount(); i++) {
            PersonPageBean bean = (PersonPageBean) lv.getItemAtPosition(lv.getFirstVisiblePosition() + i);
            if (bean.getType() == PersonPageBean.PPBType.blog && bean.getBlogData().getId() == post)
                lv.getChildAt(i).findViewById(R.id.llTrans).performClick();
        }
        ShadowAlertDialog panel = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The entry is found by its label rather than by position, so the test does not depend on
        // the panel's order.
        panel.clickOnItem(Arrays.asList(panel.getItems()).indexOf(entry));
        // getNextStartedActivity removes the intent from Robolectric's queue, so each call returns
        // only what this share started.
        return shadowOf(act).getNextStartedActivity();
    }

    static JSONObject link(Intent it) {
        return JSON.parseObject(it.getStringExtra("share")).getJSONObject("url");
    }

    @Test
    public void squareFriendsAndPlatforms() throws Exception {
        PersonPageTest.login("R2015002");
        long post = PostKit.post("图书馆门口的猫今天又来了", "校园动物");
        PersonPageTest.login("R2015001");
        // The init config is fetched and saved before the page opens; the expected texts below are
        // built from AppConfig's share prefix and home page URL.
        AppConfig.saveInitionConfig(NetworkApp.InitionConfigGet().getDataString());
        Act_PersonPage act = PersonPageTest.page(PersonPageTest.WU);
        ((PPActionPanel) act.findViewById(R.id.operatePanel)).clickTab.performChangeTab(1);
        ListView lv = PersonPageTest.list(act);
        // Both the adapter count and the laid-out children must exceed two before share can look
        // for the post's row among the visible children.
        waitFor(() -> lv.getCount() > 2 && lv.getChildCount() > 2);

        Intent it = share(act, post, "广场");
        assertEquals(Act_Trans.class.getName(), it.getComponent().getClassName());
        assertEquals(post, it.getLongExtra("transId", 0));
        assertEquals("do://jump/blog/one", link(it).getString("action"));
        assertEquals(post, link(it).getJSONObject("params").getLongValue("id"));
        it = share(act, post, "好友");
        assertEquals(Act_ShareWithFriends.class.getName(), it.getComponent().getClassName());
        assertEquals(post, link(it).getJSONObject("params").getLongValue("id"));

        // Email: the text and the post's link, which the server reads back
        it = share(act, post, "Email");
        assertEquals(Intent.ACTION_CHOOSER, it.getAction());
        Intent send = it.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("校园动物", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        String prefix = "图书馆门口的猫今天又来了\n——来自掌上合师 " + AppConfig.getShareUrlPre() + "?p=";
        assertTrue(text, text.startsWith(prefix));
        String page;
        // The URL is cut from the share prefix to the end of the text and opened, and the returned
        // page is read as UTF-8.
        try (InputStream in = new URL(text.substring(text.indexOf(AppConfig.getShareUrlPre()))).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page, page.contains("来自：周周") && page.contains("do://jump/blog/one " + post));

        // Weibo: the title in front, the app's home page behind
        send = share(act, post, "SinaWeibo").getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(
                "【校园动物】图书馆门口的猫今天又来了 ——来自#掌上合师#，更多详情请戳☞" + AppConfig.getHomePageUrl()));
    }
}
