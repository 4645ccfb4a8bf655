package com.cydetia.view.other.component.webview.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page of extra "web_url" ("category", "sourceID" and "sourceType" tell where it was opened from).
 */
public class WebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		// A plain client keeps link navigation inside this WebView instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		String url = getIntent().getStringExtra("web_url");
		// Without a URL the page stays blank.
		if (url != null) {
			webView.loadUrl(url);
		}
	}
}
