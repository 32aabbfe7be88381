/*
 * Handles the response to submitting a new problem. onStart stores a loading dialog in the
 * activity's progressDialog, and both outcomes dismiss it first. A header code of 200 shows the
 * success text, sets RESULT_OK and finishes the screen. Any other code shows the server's desc,
 * and a network failure shows the post-failed text.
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

class PostProblemSubmitCallback extends RequestCallBack<String> {
	final PostProblemActivity activity;

	PostProblemSubmitCallback(PostProblemActivity postProblemActivity) {
		this.activity = postProblemActivity;
	}

	@Override
	public void onStart() {
		this.activity.progressDialog = Util.showLoadingDialog(activity, true);
		LogUtils.debug(PostProblemActivity.logTag, "onStart");
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		this.activity.dismissProgressDialog();
		String result = responseInfo.result;
		LogUtils.debug(PostProblemActivity.logTag, "commit onSuccess responseInfo.result=" + result);
		try {
			JSONObject json = new JSONObject(result);
			JSONObject header = json.getJSONObject("header");

			int retCode = header.optInt("code");
			if (retCode != 200) {
				String desc = header.optString("desc");
				// optString yields an empty string when desc is absent, so the message shown may
				// be blank.
				activity.messageHelper.showMessage(desc);
			} else {
				activity.messageHelper.showMessage(R.string.post_success);
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			}
		} catch (JSONException e) {
			// A malformed body is only printed, which leaves the screen open with no message
			// shown.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		this.activity.dismissProgressDialog();
		LogUtils.debug(PostProblemActivity.logTag, "onFailure msg=" + msg);
		this.activity.messageHelper.showMessage(R.string.post_failed);
	}
}
