/*
 * Handles the response to a discussion request whose success closes the discussion screen. onStart
 * shows a loading dialog and stores it on the activity, and both onSuccess and onFailure dismiss
 * it first. The success body is JSON with a header object: code 200 ends the activity with
 * RESULT_OK, and any other code shows the header's desc text.
 */
package com.bradaza.homeworkhelper;

import android.app.Activity;

import com.common.utils.Util;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.homeworkhelper.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class LeaveDiscussionCallback extends RequestCallBack<String> {
	final DiscussionActivity activity;

	LeaveDiscussionCallback(DiscussionActivity discussionActivity) {
		this.activity = discussionActivity;
	}

	@Override
	public void onStart() {
		LogUtils.debug(DiscussionActivity.TAG, "onStart");
		activity.loadingDialog = Util.showLoadingDialog(activity, true);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.dismissLoadingDialog();
		String result = responseInfo.result;
		LogUtils.debug(DiscussionActivity.TAG, "onSuccess responseInfo.result=" + result);
		try {
			JSONObject json = new JSONObject(result);
			JSONObject header = json.getJSONObject("header");

			// optInt gives 0 when code is missing, so that case is treated as an error; a missing
			// header throws JSONException, which is only printed.
			int retCode = header.optInt("code");
			if (retCode != 200) {
				String desc = header.optString("desc");
				activity.hintHelper.showMessage(desc);
			} else {
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.dismissLoadingDialog();
		LogUtils.debug(DiscussionActivity.TAG, "onFailure msg=" + msg);
	}
}
