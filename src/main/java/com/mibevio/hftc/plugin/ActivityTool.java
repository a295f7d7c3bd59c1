/*
 * Shows a web page in a WebView that fills the parent layout, with the action bar title set from
 * the "dourl" extra. initData() stores the title and the url from that extra, and onCreate() reads
 * both. If parsing fails, the exception is only printed.
 */
package com.mibevio.hftc.plugin;

import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mibevio.hftc.act.base.Act_Common_Linear;

import org.rentario.mjson.MJSONObject;

/**
 * 通知播报（do://jump/guangbo）和生活指南（do://jump/zhinan）：标题按 dourl 的 action，页面是其 params.value
 */
public class ActivityTool extends Act_Common_Linear {

	String title;
	String url;

	@Override
	protected void initData() {
		try {
			MJSONObject doUrl = new MJSONObject(getIntent().getStringExtra("dourl"));
			title = doUrl.getString("action").equals("do://jump/guangbo") ? "通知播报" : "生活指南";
			url = doUrl.getMJSONObject("params").getString("value");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBarM().setTittle(title);
		getActionBarM().setHomeBtnAsBack(this);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		mParent.addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		webView.loadUrl(url);
	}
}
