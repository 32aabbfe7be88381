/*
 * Handles the server reply to changing the user's part code. On start it shows a loading dialog in
 * the fragment. On success it stores the new code in the current user, shows it in the card id
 * field, toasts success and writes it to the "LoginInfo" preferences under "PartCode". On failure
 * it dismisses the dialog and toasts failure, leaving the stored code as it was.
 */
package com.bradaza.mm.fragment;

import android.content.Context;
import android.content.SharedPreferences;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.R;
import com.bradaza.mm.entity.XUser;
import com.bradaza.mm.utils.Utils;
import com.bradaza.tool.LogUtils;

class PartCodeUpdateCallback extends RequestCallBack<String> {

	final MineFragment fragment;
	private final String partCode;

	PartCodeUpdateCallback(MineFragment fragment, String code) {
		super();
		this.fragment = fragment;
		this.partCode = code;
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
		// Any HTTP success is treated as applied; the body is only logged.
		fragment.dismissDialog();
		String result = responseInfo.result;
		LogUtils.d(MineFragment.TAG, "onSuccess result="
				+ result);
		XUser user = XUser.getCurrentUser();
		user.partCode = partCode;
		XUser.saveUser(user);
		fragment.cardIdEdit.setText(partCode);
		fragment.toaster.show(R.string.modify_success);
        // Stored in preferences as well, so LoginInfo holds the same code as the saved user.
        SharedPreferences loginInfo = fragment.getActivity().getSharedPreferences(
                "LoginInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = loginInfo.edit();
        editor.putString("PartCode", partCode);
        editor.commit();
	}

	@Override
	public void onFailure(HttpException e, String msg) {
		fragment.dismissDialog();
		fragment.toaster.show(R.string.modify_failed);
	}
}
