/*
 * Handles the reply to the helper user request. A loading dialog opens when the request starts and
 * is closed through the fragment's dismissDialog on both success and failure. A reply whose header
 * code is 200 has its body read into an HUser, which is saved before the helper home screen opens.
 * An empty reply, any other code or malformed JSON ends with a log line only.
 */
package com.bradaza.mm.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.homeworkhelper.HelperHomeActivity;
import com.bradaza.homeworkhelper.entity.HUser;
import com.bradaza.realtime.utils.Util;
import com.bradaza.tool.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Identifies the signed-in account to the homework helper (A6003), keeps the helper's user and
 * opens the helper.
 */
class HelperUserCallback extends RequestCallBack<String> {

	final StudentSpaceFragment fragment;

	HelperUserCallback(StudentSpaceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		fragment.dialog = Util.showLoadingDialog(fragment.getActivity(), true);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String result = responseInfo.result;
		LogUtils.d(StudentSpaceFragment.TAG, "onSuccess result=" + result);
		fragment.dismissDialog();
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject json = new JSONObject(result);
				// optInt gives 0 when code is missing, so such a reply counts as an error; a
				// missing header object throws and lands in the catch.
				int code = json.getJSONObject("header").optInt("code");
				if (code != 200) {
					LogUtils.e(StudentSpaceFragment.TAG, "error code is code=" + code);
					return;
				}
				HUser user = new Gson().fromJson(json.getJSONObject("body").toString(), HUser.class);
				HUser.saveUser(fragment.getActivity(), user);
				fragment.getActivity().startActivity(new Intent(fragment.getActivity(), HelperHomeActivity.class));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(HttpException e, String msg) {
		LogUtils.d(StudentSpaceFragment.TAG, "onFailure msg=" + msg);
		fragment.dismissDialog();
	}
}
