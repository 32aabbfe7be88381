/*
 * Handles the reply to fetching the user's info. It shows a loading dialog on start and dismisses
 * it on either outcome. On success it parses the JSON reply into an XUser, saves it and shows its
 * dous value. A flag of 0, invalid JSON or a network failure each toast the get_user_info_failed
 * message.
 */
package com.bradaza.mm.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.R;
import com.bradaza.mm.entity.XUser;
import com.bradaza.mm.utils.Utils;
import com.bradaza.tool.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoCallback extends RequestCallBack<String> {

	final MineFragment fragment;

	UserInfoCallback(MineFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		LogUtils.d(MineFragment.TAG, "onStart");
		fragment.dialog = Utils.showLoadingDialog(fragment.getActivity(), true);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		fragment.dismissDialog();
		String result = responseInfo.result;
		LogUtils.d(MineFragment.TAG, "onSuccess result="
				+ result);
		try {
			JSONObject json = new JSONObject(result);
			// A missing flag defaults to 1, so only an explicit 0 counts as failure; a reply with
			// no flag key is parsed as a user.
			int errorCode = json.optInt("flag", 1);
			if (errorCode == 0) {
				fragment.toaster.show(R.string.get_user_info_failed);
			} else {
				XUser user = XUser.parseUser(json);
				XUser.saveUser(user);
				// Skips the text update when the fragment has no dous view or no user was parsed.
				if (fragment.dousView != null && user != null) {
					fragment.dousView.setText(user.dous);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			fragment.toaster.show(R.string.get_user_info_failed);
		}
	}

	@Override
	public void onFailure(HttpException e, String msg) {
		fragment.dismissDialog();
		fragment.toaster.show(R.string.get_user_info_failed);
	}
}
