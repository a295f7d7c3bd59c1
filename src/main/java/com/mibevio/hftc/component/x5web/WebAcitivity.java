package com.mibevio.hftc.component.x5web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mibevio.hftc.AppConfig;
import com.mibevio.hftc.R;
import com.mibevio.hftc.act.base.Act_Common_Linear;
import com.mibevio.hftc.component.share.OneKeyShare;
import com.mibevio.hftc.util.BmpUtil;
import com.mibevio.hftc.util.DoUtil;

/**
 * Web page screen: opens the "startUrl" extra in a WebView and follows its links inside the app,
 * except the pages the init config's blackList forbids opening; shares the page shown unless the
 * blackList forbids sharing it in or out.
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
		// This is null when the intent has no "startUrl" extra.
		startUrl = getIntent().getStringExtra("startUrl");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBarM().setHomeBtnAsBack(this);
		// Checked before the WebView exists, so a forbidden start page shows the toast and closes
		// the screen.
		if (forbidden(startUrl)) {
			finish();
			return;
		}
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true cancels the load, so a forbidden link leaves the current page
				// shown. Returning false lets the WebView load the link in place.
				return forbidden(url);
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				// The action bar title follows each page's title.
				getActionBarM().setTittle(title);
			}
		});
		mParent.addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		webView.loadUrl(startUrl);
		getActionBarM().addOperateButton(R.drawable.sab_share, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// shareWeb offers the square and friends as well as the platforms, so either rule stops it
				if (AppConfig.forbidShareOutter(webView.getUrl()) || AppConfig.forbidShareInner(webView.getUrl())) {
					DoUtil.showToast(WebAcitivity.this, "该网页禁止分享");
				} else {
					// The shared image is a snapshot of the whole content area, taken at tap time.
					OneKeyShare.shareWeb(WebAcitivity.this, webView.getTitle(), webView.getUrl(), BmpUtil.view2bmp(mParent));
				}
			}
		});
	}

	/**
	 * Shows the toast as a side effect, once for each forbidden check.
	 */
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
