/*
 * Handles the response to loading discussion messages into the pull-to-refresh list. The list's
 * refresh state is ended on every outcome. Only a response whose header code is 200 passes its
 * body object to handleDetailsResponse. Other codes and JSON errors leave the list unchanged and
 * show no message.
 */
package com.bradaza.homeworkhelper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.homeworkhelper.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class LoadMessagesCallback extends RequestCallBack<String> {
	final DiscussionActivity activity;

	LoadMessagesCallback(DiscussionActivity discussionActivity) {
		this.activity = discussionActivity;
	}

	@Override
	public void onStart() {
		LogUtils.debug(DiscussionActivity.TAG, "onStart");
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// Ending the refresh before parsing means a malformed body cannot leave the refresh
		// indicator running.
		activity.listView.onRefreshComplete();
		String result = responseInfo.result;
		LogUtils.debug(DiscussionActivity.TAG, "onSuccess responseInfo.result=" + result);
		try {
			JSONObject json = new JSONObject(result);
			JSONObject header = json.getJSONObject("header");

			int retCode = header.optInt("code");
			if (retCode == 200) {
				JSONObject body = json.getJSONObject("body");
				activity.handleDetailsResponse(body);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtils.debug(DiscussionActivity.TAG, "onFailure msg=" + msg);
		activity.listView.onRefreshComplete();
	}
}
