/*
 * Receives one page of school news. On success it ends the pull-to-refresh state and hides the
 * loading view. If the parsed page has items, it advances the page index and either replaces the
 * list (on refresh) or appends to it. On a parse error or request failure, the error view is shown
 * only when the adapter has no items to keep showing.
 */
package com.bradaza.attendance;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.mm.entity.News;
import com.bradaza.tool.LogUtils;

import java.util.List;

import org.json.JSONException;

class SchoolNewsLoadCallBack extends RequestCallBack<String> {

	private final boolean isRefresh;
	private final SchoolNewsActivity activity;

	SchoolNewsLoadCallBack(SchoolNewsActivity activity, boolean isRefresh) {
		this.activity = activity;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onStart() {
		LogUtils.log(SchoolNewsActivity.TAG, "onStart");
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		LogUtils.log(SchoolNewsActivity.TAG, "onSuccess responseInfo.result=" + responseInfo.result);
		activity.listView.onRefreshComplete();
		activity.showLoadingOrError(false, false);
		try {
			List<News> newsList = News.parseNews(responseInfo.result);
			if (newsList.size() > 0) {
				// pageIndex grows only for a non-empty page, so an empty reply leaves the next
				// request on the same page.
				activity.pageIndex++;
				// A refresh clears the old items only after a non-empty reply, so a refresh that
				// returns nothing keeps the current list.
				if (isRefresh) {
					activity.newsList.clear();
					activity.newsAdapter.notifyDataSetChanged();
				}
				activity.newsList.addAll(newsList);
				activity.newsAdapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// The getCount() <= 0 test keeps news that is already loaded on screen: with 10 items,
			// the error view stays hidden.
			activity.showLoadingOrError(false, activity.newsAdapter.getCount() <= 0);
		}
	}

	@Override
	public void onFailure(HttpException e, String msg) {
		activity.listView.onRefreshComplete();
		activity.showLoadingOrError(false, activity.newsAdapter.getCount() <= 0);
	}
}
