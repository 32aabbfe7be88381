/*
 * Handles the response to sending a token from the More screen, showing no dialog or message on
 * any outcome. A header code other than 200 only logs the server's desc, and a network failure
 * logs its message. Code 200 needs no further action.
 */
package com.bradaza.homeworkhelper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.homeworkhelper.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SendTokenCallback extends RequestCallBack<String> {
	final MoreActivity activity;

	SendTokenCallback(MoreActivity moreActivity) {
		this.activity = moreActivity;
	}

	@Override
	public void onStart() {
		LogUtils.debug(MoreActivity.TAG, "onStart");
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String result = responseInfo.result;
		LogUtils.debug(MoreActivity.TAG, "onSuccess responseInfo.result=" + result);
		try {
			JSONObject json = new JSONObject(result);
			// A body without a header object throws JSONException, which is printed rather than
			// logged through LogUtils.
			JSONObject header = json.getJSONObject("header");

			int retCode = header.optInt("code");
			if (retCode != 200) {
				String desc = header.optString("desc");
				LogUtils.debug(MoreActivity.TAG, "send token failed, error msg: " + desc);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtils.debug(MoreActivity.TAG, "onFailure msg=" + msg);
	}
}
