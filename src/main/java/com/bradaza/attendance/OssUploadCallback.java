/*
 * Completion callback for uploading one recorded audio file to OSS storage. On success, the
 * uploaded file's resource URL and the recording duration are sent as a homework message with
 * empty text; on failure, an error toast is shown. In both cases the local recording at localPath
 * is then deleted.
 */
package com.bradaza.attendance;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.bradaza.R;
import com.bradaza.tool.LogUtils;

import java.io.File;

class OssUploadCallback extends SaveCallback {

	final ReleaseHomeworkActivity activity;
	private final OSSFile file;
	/**
	 * Recording length, passed unchanged to sendHomeworkMessage when the upload succeeds.
	 */
	private final long duration;
	private final String localPath;

	OssUploadCallback(ReleaseHomeworkActivity activity, OSSFile file,
			long duration, String localPath) {
		this.activity = activity;
		this.file = file;
		this.duration = duration;
		this.localPath = localPath;
	}

	@Override
	public void onProgress(String arg0, int arg1, int arg2) {
	}

	@Override
	public void onSuccess(String arg0) {
		LogUtils.log(ReleaseHomeworkActivity.TAG, "ossFile onSuccess");
		String audioUrl = file.getResourceURL();

		activity.sendHomeworkMessage("", audioUrl, duration);

		File localFile = new File(localPath);
		localFile.delete();
	}

	@Override
	public void onFailure(String arg0, OSSException arg1) {
		LogUtils.log(ReleaseHomeworkActivity.TAG, "ossFile onFailure");

		arg1.printStackTrace();

		activity.toastHelper.show(R.string.send_msg_error);
		File localFile = new File(localPath);
		localFile.delete();
	}
}
