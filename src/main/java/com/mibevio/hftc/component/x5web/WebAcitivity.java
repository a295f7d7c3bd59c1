package com.mibevio.hftc.component.x5web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mibevio.hftc.AppConfig;
import com.mibevio.hftc.act.base.Act_Common_Linear;
import com.mibevio.hftc.util.DoUtil;

/**
 * Web page screen: opens the "startUrl" extra in a WebView and follows its links inside the app,
 * except the pages the init config's blackList forbids opening.
 */
public class WebAcitivity extends Act_Common_Linear {

	WebView webView;
	String startUrl;

	public static Intent createIntent(Context ctx, String url) {
		Intent it = new Intent(ctx, WebAcitivity.class);
		it.putExtra("startUrl", url);
		return it;
	}

	@Override
	protected void initData() {
		startUrl = getIntent().getStringExtra("startUrl");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBarM().setHomeBtnAsBack(this);
		if (forbidden(startUrl)) {
			finish();
			return;
		}
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return forbidden(url);
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				getActionBarM().setTittle(title);
			}
		});
		mParent.addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		webView.loadUrl(startUrl);
	}

	private boolean forbidden(String url) {
		if (AppConfig.forbidOpen(url)) {
			DoUtil.showToast(this, "该网页禁止打开");
			return true;
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		// Back goes through the pages opened here before it closes the screen.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
