/*
 * Fetches student info before opening the realtime screen. A loading dialog appears on start and
 * is dismissed on both outcomes. A non-empty reply must carry header.code 200; body.userId and
 * body.name are then copied into the current RUser and saved, and RealtimeMainActivity is launched
 * by explicit class name. Any other code is logged and opens nothing. Malformed JSON is printed
 * and also opens nothing.
 */
package com.bradaza.mm.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.realtime.entity.RUser;
import com.bradaza.realtime.utils.Util;
import com.bradaza.tool.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class StudentInfoCallback extends RequestCallBack<String> {

	final StudentSpaceFragment fragment;

	StudentInfoCallback(StudentSpaceFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		LogUtils.d(StudentSpaceFragment.TAG, "onStart");
		fragment.dialog = Util.showLoadingDialog(fragment.getActivity(), true);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String result = responseInfo.result;
		LogUtils.d(StudentSpaceFragment.TAG, "onSuccess result="
				+ result);
		fragment.dismissDialog();
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject json = new JSONObject(result);
				// getJSONObject throws when header is missing, so such a reply lands in the catch
				// rather than the else branch.
				JSONObject header = json.getJSONObject("header");
				// optInt gives 0 when code is missing or not convertible, which takes the error
				// branch.
				int code = header.optInt("code");
				if (code == 200) {
					JSONObject body = json.getJSONObject("body");
					String userId = body.optString("userId");
					String name = body.optString("name");

					RUser rUser = RUser.getCurrentUser(fragment.getActivity());
					rUser.userId = userId;
					rUser.name = name;
					RUser.saveUser(rUser, fragment.getActivity());
				} else {
					LogUtils.e(StudentSpaceFragment.TAG,
							"error code is code="
									+ code);
					return;
				}

				// Reached only after the user was saved in the 200 branch.
				Intent newIntent = new Intent();
				newIntent
						.setClassName("com.bradaza", "com.bradaza.realtime.activity.RealtimeMainActivity");
				fragment.getActivity().startActivity(newIntent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(HttpException e, String msg) {
		LogUtils.d(StudentSpaceFragment.TAG, "onFailure msg="
				+ msg);
		fragment.dismissDialog();
	}
}
