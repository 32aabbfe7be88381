/*
 * HTTP callback for a request sent from the problem detail screen. It shows a progress dialog when
 * the request starts and hides it when the request ends, whether it succeeds or fails. It then
 * reads the JSON reply's header: a code other than 200 shows the server's desc text as a toast,
 * and 200 resets paging to the first page and reloads the detail.
 */
package com.bradaza.homeworkhelper;

import com.common.utils.Util;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.homeworkhelper.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ProblemDetailRequestCallback extends RequestCallBack<String> {
	final ProblemDetailActivity activity;

	ProblemDetailRequestCallback(ProblemDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		LogUtils.debug(ProblemDetailActivity.TAG, "onStart");
		activity.loadingDialog = Util.showProgressDialog(activity, true);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.dismissLoadingDialog();
		String result = responseInfo.result;
		LogUtils.debug(ProblemDetailActivity.TAG, "onSuccess responseInfo.result=" + result);
		try {
			// Expects a body shaped like {"header":{"code":200,"desc":"..."}}. A missing header or
			// a body that can't be parsed throws JSONException, which is only printed, so the user
			// sees nothing.
			JSONObject baseJsonObject = new JSONObject(result);
			JSONObject headerJsonObject = baseJsonObject.getJSONObject("header");
			int code = headerJsonObject.optInt("code");
			String desc = headerJsonObject.optString("desc");
			if (code != 200) {
				activity.replyHelper.showToast(desc);
			}
			else {
				activity.page = 1;
				activity.loadDetail(true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.dismissLoadingDialog();
		LogUtils.debug(ProblemDetailActivity.TAG, "onFailure msg=" + msg);

	}
}
