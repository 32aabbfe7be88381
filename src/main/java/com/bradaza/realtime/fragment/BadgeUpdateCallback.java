/*
 * Handles the server reply to a badge change made from a BottomPanelFragment. onStart stores a new
 * loading dialog in the fragment's dialog field, and onSuccess and onFailure close it through
 * dismissDialog. When header.code is 200, the fragment's badge count goes up by one for operation
 * "A" and down by one for any other operation. Any other code, or JSON that cannot be read, shows
 * an error toast.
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

class BadgeUpdateCallback extends RequestCallBack<String> {
	final BottomPanelFragment fragment;
	/**
	 * Only the exact string "A" counts as an increment; every other value decrements.
	 */
	private final String operation;

	BadgeUpdateCallback(BottomPanelFragment bottomPanelFragment, String operation) {
		fragment = bottomPanelFragment;
		this.operation = operation;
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
			// optInt returns 0 when code is missing or not a number, so such a reply shows the
			// error toast.
			int code = headerJson.optInt("code");
			if (code == 200) {
				if (operation.equals("A")) {
					fragment.badge.setBadgeCount((fragment.badge.getBadgeCount() + 1));
				} else {
					// No lower bound is checked here; a count of 0 is passed on as -1.
					fragment.badge.setBadgeCount((fragment.badge.getBadgeCount() - 1));
				}
			} else {
				fragment.toaster.showToast(R.string.error_operation);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			fragment.toaster.showToast(R.string.error_operation);
		}
	}

	/**
	 * A transport failure shows no toast; only the dialog is closed and the message logged.
	 */
	public void onFailure(HttpException error, String msg) {
		fragment.dismissDialog();
		LogUtils.debug(BottomPanelFragment.TAG, "onFailure msg = " + msg);
	}
}
