/*
 * Loads the page named in the "URL" extra in a full-screen WebView with JavaScript enabled.
 */
package com.fentalix.mobiadsdk.model;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**网页广告：在本页面内打开 "URL"*/
public class WebViewActivity extends Activity {

	public WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		// The WebView is the whole content view; no layout file is used.
		setContentView(webView);
		// 链接在本页面内打开
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(getIntent().getStringExtra("URL"));
	}
}
