package com.mibevio.hftc.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.mibevio.hftc.act.listener.ListenerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.rentario.mjson.MJSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityToolTest {

	@Test
	public void noticeAndGuidePagesTitledByTheirAction() throws Exception {
		opens("do://jump/guangbo", "通知播报", "http://api.campus-app.example/page/about");
		opens("do://jump/zhinan", "生活指南", "http://api.campus-app.example/page/home");
	}

	private static void opens(String action, String title, String page) throws Exception {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		ListenerFactory.smartMthod(from, new MJSONObject("{\"action\":\"" + action + "\",\"params\":{\"id\":0,\"value\":\"" + page + "\"}}"));
		Intent intent = shadowOf(from).getNextStartedActivity();
		ActivityTool tool = Robolectric.buildActivity(ActivityTool.class, intent).setup().get();
		assertEquals(title, tool.getActionBarM().getTvTitle().getText().toString());
		ViewGroup parent = (ViewGroup) ((ViewGroup) tool.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(page, shadowOf((WebView) parent.getChildAt(1)).getLastLoadedUrl());
	}
}
