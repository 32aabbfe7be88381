/*
 * Shows a paged list of school news for the current user's school and the content_type extra. The
 * list is fetched with a JSON POST, and SchoolNewsLoadCallBack handles the reply. Pull-down resets
 * pageIndex to 1 and reloads as a refresh; pull-up sends a request with isRefresh false.
 * showLoadingOrError switches between the loading view, the error view and the list. Tapping an
 * item opens NewsDetailActivity with that item's detail URL and this screen's title.
 */
package com.bradaza.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.bradaza.R;
import com.bradaza.mm.adapter.NewsAdapter;
import com.bradaza.realtime.base.BaseActivity;
import com.bradaza.mm.entity.News;
import com.bradaza.mm.entity.XUser;
import com.bradaza.mm.utils.Utils;
import com.bradaza.tool.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 校园相关
 */
public class SchoolNewsActivity extends BaseActivity implements
		AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener2<ListView> {

	final static String TAG = SchoolNewsActivity.class.getSimpleName();

	PullToRefreshListView listView;
	View loadingView;
	View errorView;
	// 新闻列表
	NewsAdapter newsAdapter;
	List<News> newsList = new ArrayList<News>();
	private String schoolCode;
	private String contentType;
	private String title;
	/**
	 * 1-based page number sent as the page field; in this file only a pull-down resets it.
	 */
	int pageIndex = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mm_activity_news);
		Intent intent = getIntent();
		contentType = intent.getStringExtra("content_type");
		schoolCode = XUser.getCurrentUser().schoolCode;
		newsAdapter = new NewsAdapter(this, newsList);
		initTitle();
		initListView();
		// The loading view is shown before the first request goes out.
		showLoadingOrError(true,false);
		loadNews(true);
	}

	private void initTitle() {
		title = getIntent().getStringExtra("title");
		TextView textView = (TextView) findViewById(R.id.tv_title);
		textView.setText(title);
		Button btn_back = (Button) findViewById(R.id.btn_title_left);
		btn_back.setOnClickListener(new SchoolNewsBackListener(this));
	}

	private void initListView() {
		listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		TextView emptyView = (TextView) findViewById(R.id.empty_view);
		listView.setOnRefreshListener(this);
		// BOTH turns on the pull-down and pull-up callbacks.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setEmptyView(emptyView);

		ListView actualListView = listView.getRefreshableView();
		LogUtils.d(TAG, "actualListView.getDividerHeight()=" + actualListView.getDividerHeight());
		actualListView.setAdapter(newsAdapter);
		actualListView.setOnItemClickListener(this);
		loadingView = findViewById(R.id.loading_layout);
		errorView = findViewById(R.id.error_layout);
		errorView.setOnClickListener(new SchoolNewsRefreshListener(this));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(this,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		pageIndex = 1;
		loadNews(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(this,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		loadNews(false);
	}

	/* package */final void showLoadingOrError(boolean loading, boolean error) {
		LogUtils.d(TAG, "showLoadingOrError showLoading=" + loading + " showError=" + error);
		// Error wins over loading, so (true, true) shows the error view. With neither flag set,
		// the switch is left to SchoolNewsStateRunnable, posted 300 ms later on a Handler for the
		// current thread's looper.
		if (error) {
			loadingView.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else if (loading) {
			loadingView.setVisibility(View.VISIBLE);
			errorView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
		} else {
			new Handler().postDelayed(new SchoolNewsStateRunnable(this), 300);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * loading logic
	 * 
	 * 填充数据到新闻列表
	 */
	/* package */ void loadNews(boolean isRefresh) {
		// The body carries the school, the type and the current page as JSON under the key json.
		// isRefresh only travels to the callback.
		Map<String, String> items = new HashMap<String, String>();
		items.put("schoolCode", schoolCode);
		items.put("type", contentType);
		items.put("page", String.valueOf(pageIndex));

		RequestParams params = new RequestParams();
		params.addBodyParameter("json", Utils.buildJson(items));
		HttpUtils httpUtils = new HttpUtils();
		String url = "http://school-api.example/School/getNews.action";
		httpUtils.send(HttpMethod.POST, url, params,
				new SchoolNewsLoadCallBack(this, isRefresh));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item is read through the AdapterView the click came from, and the detail screen gets
		// this list's title.
		News content = (News) parent.getItemAtPosition(position);
		Intent intent = new Intent(this, NewsDetailActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", content.getDetailUrl());
		startActivity(intent);
	}

}
