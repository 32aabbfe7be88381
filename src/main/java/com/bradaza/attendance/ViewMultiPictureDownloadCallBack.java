/*
 * Tracks a picture download for the multi-picture viewer. A loading dialog stored on the activity
 * covers the request and is closed on either outcome. Success does nothing more, while failure
 * also shows a long toast with a fixed message.
 */
package com.bradaza.attendance;

import android.widget.Toast;

import com.bradaza.mm.utils.Utils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class ViewMultiPictureDownloadCallBack extends RequestCallBack<File> {

	private final ViewMultiPictureActivity activity;

	ViewMultiPictureDownloadCallBack(ViewMultiPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		// The dialog is stored in progressDialog so the activity's dismissProgressDialog() can
		// close it from either callback.
		activity.progressDialog = Utils.showLoadingDialog(activity, true);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		activity.dismissProgressDialog();
	}

	@Override
	public void onFailure(HttpException e, String msg) {
		activity.dismissProgressDialog();
		Toast.makeText(activity, "\u4e0b\u8f7d\u5931\u8d25", Toast.LENGTH_LONG).show();
	}
}
