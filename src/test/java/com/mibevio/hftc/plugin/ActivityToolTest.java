/*
 * Opens the notice and guide tools from the discover tab. For each, it checks that the screen's
 * action bar shows the tool's title and that its web view last loaded the tool's page.
 */
package com.mibevio.hftc.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.mibevio.hftc.act.activity.main.ToolTabsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityToolTest {

	@Test
	public void noticeAndGuidePagesOpenedFromDiscoverTitledByTheirAction() throws Exception {
		opens("通知播报", "http://api.campus-app.example/page/notice");
		opens("生活指南", "http://api.campus-app.example/page/guide");
	}

	private static void opens(String title, String page) throws Exception {
		ActivityTool tool = ToolTabsTest.openDiscoverTool(title, ActivityTool.class);
		assertEquals(title, tool.getActionBarM().getTvTitle().getText().toString());
		// The web view is found by position, as the second child of the root of the content
		// layout, so changing that layout's order breaks this lookup.
		ViewGroup parent = (ViewGroup) ((ViewGroup) tool.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(page, shadowOf((WebView) parent.getChildAt(1)).getLastLoadedUrl());
	}
}
