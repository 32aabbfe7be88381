/*
 * xUtils download callback for a broadcast attachment. It updates the activity's progress bar and
 * percentage text while bytes arrive. On success it closes the download dialog and opens the file;
 * on failure it closes the dialog and shows a toast.
 */
package com.bradaza.attendance;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.R;
import com.bradaza.tool.LogUtils;

import java.io.File;

/**
 * Shows an attachment's download progress, then opens the file.
 */
class DownloadCallback extends RequestCallBack<File> {

	final BroadcastDetailActivity activity;

	DownloadCallback(BroadcastDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		// A total of 0 or less means the size is unknown; the bar is left alone, which also avoids
		// dividing by zero.
		if (total > 0) {
			activity.progressBar.setMax((int) total);
			activity.progressBar.setProgress((int) current);
			// Integer percentage: 512 of 2048 bytes gives 25%, and 1000 of 3000 gives 33%.
			activity.progressText.setText(current * 100 / total + "%");
		}
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		// The dialog is closed before opening the file, so the file viewer isn't covered by it.
		activity.downloadDialog.dismiss();
		activity.openFile(responseInfo.result);
	}

	@Override
	public void onFailure(HttpException e, String msg) {
		LogUtils.log("DownloadCallback", "onFailure msg=" + msg);
		activity.downloadDialog.dismiss();
		activity.toastHelper.showToast(R.string.download_failed);
	}
}
