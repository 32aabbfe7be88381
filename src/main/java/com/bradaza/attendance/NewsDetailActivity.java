/*
 * Shows one news item inside a WebView. The title bar text comes from the "title" extra, formatted
 * through the style_detail_format string. The "url" extra is loaded with JavaScript enabled and
 * NewsDetailWebViewClient attached. When the URL is missing or empty, the empty view is shown in
 * place of the WebView.
 */
package com.bradaza.attendance;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.bradaza.R;
import com.bradaza.realtime.base.BaseActivity;
import com.bradaza.tool.LogUtils;

public class NewsDetailActivity extends BaseActivity {
	private static final String TAG = NewsDetailActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mm_activity_news_detail);
		initTitleBar();
		initWebView();
	}

	private void initTitleBar() {
		final String detail = getString(R.string.style_detail_format);
		final String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.tv_title)).setText(String.format(detail, title));
		((Button) findViewById(R.id.btn_title_left)).setOnClickListener(new NewsDetailCloseListener(this));
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		final String url = getIntent().getStringExtra("url");
		LogUtils.log(TAG, "url=" + url);
		final WebView webView = (WebView) findViewById(R.id.web_view);
		View emptyView = findViewById(R.id.empty_view);
		// TextUtils.isEmpty treats both a missing extra (null) and an empty string as empty, so
		// neither one reaches loadUrl.
		if (TextUtils.isEmpty(url)) {
			emptyView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
		} else {
			webView.getSettings().setJavaScriptEnabled(true);
			// The client is attached before loadUrl so that it also sees the first page load.
			webView.setWebViewClient(new NewsDetailWebViewClient(this));
			webView.loadUrl(url);
		}
	}
}
