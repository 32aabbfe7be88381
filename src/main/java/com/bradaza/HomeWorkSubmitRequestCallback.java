/*
 * Callback for posting a homework entry. onStart shows a loading dialog. Success dismisses the
 * dialog, clears the input field and reloads the homework detail so the new entry appears. Failure
 * only dismisses the dialog.
 */
package com.bradaza;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.mm.utils.Utils;
import com.bradaza.tool.LogUtils;

class HomeWorkSubmitRequestCallback extends RequestCallBack<String> {
	final Release_HomeWork_New activity;

	HomeWorkSubmitRequestCallback(Release_HomeWork_New activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		LogUtils.log(Release_HomeWork_New.TAG, "onStart");
		activity.dialog = Utils.showLoadingDialog(activity, true);
	}

	@Override
	public void onLoading(long count, long current, boolean isUploading) {
		LogUtils.log(Release_HomeWork_New.TAG, "onLoading");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// The reply body is logged but not inspected, so any HTTP success counts as posted.
		LogUtils.log(Release_HomeWork_New.TAG, (new StringBuilder(
				"onSuccess responseInfo.result=")).append(
				responseInfo.result).toString());
		activity.dismissDialog();
		activity.contentEdit.setText(null);
		activity.loadHomeworkDetail();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.dismissDialog();
	}
}
