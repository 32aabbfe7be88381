/*
 * Fetches the current user's profile for the More screen: a loading dialog is shown on start and
 * dismissed on either outcome. When the header code is 200, Gson turns the body object into an
 * HUser, which is saved through HUser.saveUser and then shown by bindUserInfo. Non-200 codes and
 * failures are only logged.
 */
package com.bradaza.homeworkhelper;

import com.common.utils.Util;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.homeworkhelper.entity.HUser;
import com.bradaza.homeworkhelper.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class LoadUserProfileCallback extends RequestCallBack<String> {
	final MoreActivity activity;

	LoadUserProfileCallback(MoreActivity moreActivity) {
		this.activity = moreActivity;
	}

	@Override
	public void onStart() {
		LogUtils.debug(MoreActivity.TAG, "onStart");
		activity.loadingDialog = Util.showLoadingDialog(activity, true);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.dismissLoadingDialog();
		String result = responseInfo.result;
		LogUtils.debug(MoreActivity.TAG, "onSuccess responseInfo.result=" + result);
		try {
			JSONObject json = new JSONObject(result);
			JSONObject header = json.getJSONObject("header");

			int retCode = header.optInt("code");
			if (retCode == 200) {
				JSONObject body = json.getJSONObject("body");
				// Re-serialising the org.json body with toString lets Gson map its fields onto
				// HUser by name.
				HUser user = new Gson().fromJson(body.toString(), HUser.class);
				HUser.saveUser(activity, user);
				activity.bindUserInfo();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.dismissLoadingDialog();
		LogUtils.debug(MoreActivity.TAG, "onFailure msg=" + msg);
	}
}
