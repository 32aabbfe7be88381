/*
 * Handles the reply to sending a new portrait URI. A loading dialog is shown on start and
 * dismissed on either outcome. On success the URI given at construction is stored in the current
 * user and saved. Failure leaves the saved user as it was and shows no message.
 */
package com.bradaza.mm.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.mm.entity.XUser;
import com.bradaza.mm.utils.Utils;
import com.bradaza.tool.LogUtils;

class PortraitUploadCallback extends RequestCallBack<String> {

	final MineFragment fragment;
	private final String portraitUri;

	PortraitUploadCallback(MineFragment fragment, String uri) {
		super();
		this.fragment = fragment;
		this.portraitUri = uri;
	}

	@Override
	public void onStart() {
		LogUtils.d(MineFragment.TAG, "onStart");
		fragment.dialog = Utils.showLoadingDialog(fragment.getActivity(), true);
	}

	/**
	 * Logs each progress report; no progress is shown to the user.
	 */
	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		LogUtils.d(MineFragment.TAG, "onLoading");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		fragment.dismissDialog();
		String result = responseInfo.result;
		LogUtils.d(MineFragment.TAG, "onSuccess result="
				+ result);
		XUser user = XUser.getCurrentUser();
		user.portraitUri = portraitUri;
		XUser.saveUser(user);
	}

	@Override
	public void onFailure(HttpException e, String msg) {
		fragment.dismissDialog();
	}
}
