/*
 * Exercises the web activity against the blackList in the saved init config, whose entries pair a
 * URL path with unOpen or unShare flags. A page opens while no rule matches it, and a rule saved
 * later is honoured by the running page's WebViewClient. A page matching unOpen finishes at
 * creation with a toast and has no webView. Sharing an allowed page sends a JSON card with the
 * page URL and a picture, while an unShare page shows a toast and no panel.
 */
package com.mibevio.hftc.component.x5web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mibevio.hftc.AppConfig;
import com.mibevio.hftc.F;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WebAcitivityTest {

	@Test
	public void pageOpensUnlessTheConfigForbidsIt() {
		// before the first config arrives, nothing is forbidden
		String about = F.SERVER_URL + "/page/about";
		WebAcitivity act = Robolectric.buildActivity(WebAcitivity.class,
				WebAcitivity.createIntent(RuntimeEnvironment.getApplication(), about)).setup().get();
		assertEquals(about, shadowOf(act.webView).getLastLoadedUrl());
		AppConfig.saveInitionConfig("{\"blackList\":[{\"url\":\"/page/secret\",\"unOpen\":1}]}");
		// The rule saved just above already makes shouldOverrideUrlLoading return true, so the
		// config is consulted when a link is followed, not only at start.
		assertTrue(shadowOf(act.webView).getWebViewClient().shouldOverrideUrlLoading(act.webView, F.SERVER_URL + "/page/secret"));

		act = Robolectric.buildActivity(WebAcitivity.class,
				WebAcitivity.createIntent(RuntimeEnvironment.getApplication(), F.SERVER_URL + "/page/secret")).setup().get();
		assertTrue(act.isFinishing());
		assertNull(act.webView);
		assertEquals("该网页禁止打开", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pageSharedWithItsPictureUnlessTheConfigForbidsIt() {
		AppConfig.saveInitionConfig("{\"blackList\":[{\"url\":\"/page/home\",\"unShare\":1}]}");
		String about = F.SERVER_URL + "/page/about";
		WebAcitivity act = Robolectric.buildActivity(WebAcitivity.class,
				WebAcitivity.createIntent(RuntimeEnvironment.getApplication(), about)).setup().get();
		// Operate button 0 opens the share panel, and the friends entry is then chosen by its
		// label.
		act.getActionBarM().getOperateButtonList().get(0).performClick();
		ShadowAlertDialog panel = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		panel.clickOnItem(Arrays.asList(panel.getItems()).indexOf("好友"));
		JSONObject card = JSON.parseObject(shadowOf(act).getNextStartedActivity().getStringExtra("share"));
		assertEquals("do://jump/web/one", card.getJSONObject("url").getString("action"));
		assertEquals(about, card.getJSONObject("url").getJSONObject("params").getString("value"));
		assertTrue(card.getString("image").startsWith("iVBORw0KGgo"));

		act = Robolectric.buildActivity(WebAcitivity.class,
				WebAcitivity.createIntent(RuntimeEnvironment.getApplication(), F.SERVER_URL + "/page/home")).setup().get();
		act.getActionBarM().getOperateButtonList().get(0).performClick();
		assertEquals("该网页禁止分享", ShadowToast.getTextOfLatestToast());
		// No new dialog appeared: the latest dialog is still the panel from the first page.
		assertSame(panel, shadowOf(ShadowAlertDialog.getLatestAlertDialog()));
	}
}
