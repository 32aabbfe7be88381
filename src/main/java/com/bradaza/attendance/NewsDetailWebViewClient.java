/*
 * Keeps link navigation inside the news WebView: each clicked URL is loaded into the same view,
 * and returning true marks the load as handled here.
 */
package com.bradaza.attendance;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class NewsDetailWebViewClient extends WebViewClient {
	final NewsDetailActivity activity;

	NewsDetailWebViewClient(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
