/*
 * Receives one page of dynamics and merges it into the fragment's shared list. A valid JSON array
 * is parsed with Gson into Dynamic objects. On a refresh the old items are cleared first, and a
 * non-empty page is appended and advances the fragment's pageNumber. Unparseable replies and
 * network failures end the pull-to-refresh, and they show the error layout only when the adapter
 * is still empty; otherwise the list stays visible.
 */
package com.bradaza.mm.fragment;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.mm.entity.Dynamic;
import com.bradaza.tool.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class DynamicListCallback extends RequestCallBack<String> {

	final TeacherStudentNewsFragment fragment;
	private final boolean refresh;

	DynamicListCallback(TeacherStudentNewsFragment fragment, boolean isRefresh) {
		super();
		this.fragment = fragment;
		this.refresh = isRefresh;
	}

	@Override
	public void onStart() {
		LogUtils.d(TeacherStudentNewsFragment.logTag, "onStart");
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		fragment.listView.onRefreshComplete();
		String result = responseInfo.result;
		LogUtils.d(TeacherStudentNewsFragment.logTag, "onSuccess responseInfo.result="
				+ result);
		try {
			JSONArray jsonArray = new JSONArray(result);
			fragment.toggleLoadingState(false, false);
			Gson gson = new Gson();
			List<Dynamic> list = new ArrayList<Dynamic>();
			list = gson.fromJson(jsonArray.toString(),
					new DynamicListTypeToken(this).getType());
			if (refresh) {
				fragment.dynamics.clear();
				fragment.adapter.notifyDataSetChanged();
			}
			// An empty page leaves pageNumber unchanged, so the next pull-up asks for the same
			// page again.
			if (!list.isEmpty()) {
				fragment.pageNumber++;
				fragment.dynamics.addAll(list);
				fragment.adapter.notifyDataSetChanged();
			}

		} catch (JSONException e) {
			e.printStackTrace();
			fragment.toggleLoadingState(false, fragment.adapter.getCount() <= 0);
		}
	}

	@Override
	public void onFailure(HttpException e, String msg) {
		fragment.listView.onRefreshComplete();
		fragment.toggleLoadingState(false, fragment.adapter.getCount() <= 0);
	}
}
