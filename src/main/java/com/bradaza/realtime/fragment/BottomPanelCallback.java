/*
 * Handles the reply to a request made from a BottomPanelFragment. It shows the fragment's loading
 * dialog on start and dismisses it on success or failure. When header.code is 200, it calls the
 * fragment's listener.onPanelDismissed if a listener is set. Other codes are only logged at info
 * level, and unreadable JSON only prints a stack trace, so the user sees no error message in those
 * cases.
 */
package com.bradaza.realtime.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.realtime.utils.LogUtils;
import com.bradaza.realtime.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

class BottomPanelCallback extends RequestCallBack<String> {
	final BottomPanelFragment fragment;

	BottomPanelCallback(BottomPanelFragment bottomPanelFragment) {
		fragment = bottomPanelFragment;
	}

	public void onStart() {
		super.onStart();
		LogUtils.debug(BottomPanelFragment.TAG, "onStart");
		fragment.dialog = Util.showLoadingDialog(fragment.getActivity(), true);
	}

	public void onSuccess(ResponseInfo<String> responseInfo) {
		fragment.dismissDialog();
		String result = responseInfo.result;
		LogUtils.debug(BottomPanelFragment.TAG, "onSuccess responseInfo.result=" + result);

		try {
			JSONObject json = new JSONObject(result);
			JSONObject headerJson = json.getJSONObject("header");
			int code = headerJson.optInt("code");
			if (code == 200) {
				// listener may be null; then a successful reply only closes the loading dialog.
				if (fragment.listener != null) {
					fragment.listener.onPanelDismissed();
				}
			} else {
				LogUtils.info(BottomPanelFragment.TAG, "error code is code=" + code);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void onFailure(HttpException error, String msg) {
		fragment.dismissDialog();
		LogUtils.debug(BottomPanelFragment.TAG, "onFailure msg = " + msg);
	}
}
