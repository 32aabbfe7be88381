/*
 * Callback for BottomPanelFragment requests. onStart stores a new loading dialog in the fragment's
 * dialog field, and onSuccess and onFailure both close it first through dismissDialog. A reply
 * with header.code 200 needs nothing more. A transport failure reaches onFailure, which only logs
 * the message, so the user gets no toast in that case.
 */
package com.bradaza.realtime.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.realtime.R;
import com.bradaza.realtime.utils.LogUtils;
import com.bradaza.realtime.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for requests that need no follow-up on success. It shows a loading dialog and toasts
 * when the reply cannot be read or header.code is not 200.
 */
class ErrorToastCallback extends RequestCallBack<String> {
	final BottomPanelFragment fragment;

	ErrorToastCallback(BottomPanelFragment bottomPanelFragment) {
		fragment = bottomPanelFragment;
	}

	@Override
	public void onStart() {
		super.onStart();
		LogUtils.debug(BottomPanelFragment.TAG, "onStart");
		fragment.dialog = Util.showLoadingDialog(fragment.getActivity(), true);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		fragment.dismissDialog();
		String result = responseInfo.result;
		LogUtils.debug(BottomPanelFragment.TAG, "onSuccess responseInfo.result=" + result);
		try {
			JSONObject json = new JSONObject(result);
			JSONObject headerJson = json.getJSONObject("header");
			// optInt returns 0 when code is missing or not numeric, and 0 is handled like any
			// other code other than 200.
			int code = headerJson.optInt("code");
			if (code != 200) {
				fragment.toaster.showToast(R.string.error_operation);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			fragment.toaster.showToast(R.string.error_operation);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		fragment.dismissDialog();
		LogUtils.debug(BottomPanelFragment.TAG, "onFailure msg = " + msg);
	}
}
