package com.mibevio.hftc.component.x5web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.mibevio.hftc.AppConfig;
import com.mibevio.hftc.F;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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
		assertTrue(shadowOf(act.webView).getWebViewClient().shouldOverrideUrlLoading(act.webView, F.SERVER_URL + "/page/secret"));

		act = Robolectric.buildActivity(WebAcitivity.class,
				WebAcitivity.createIntent(RuntimeEnvironment.getApplication(), F.SERVER_URL + "/page/secret")).setup().get();
		assertTrue(act.isFinishing());
		assertNull(act.webView);
		assertEquals("该网页禁止打开", ShadowToast.getTextOfLatestToast());
	}
}
