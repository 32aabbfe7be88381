/*
 * Upload callback for a posted problem's file. On success it hides the progress dialog and submits
 * the problem with the URL it was built with. On failure it hides the dialog, prints the error and
 * shows a post-failed toast.
 */
package com.bradaza.homeworkhelper;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.bradaza.homeworkhelper.utils.LogUtils;

class PostUploadCallback extends SaveCallback {
	final PostProblemActivity activity;
	/**
	 * Public URL of the uploaded object, worked out before the upload starts; the objectKey passed
	 * to the callbacks is not used.
	 */
	private final String fileUrl;

	PostUploadCallback(PostProblemActivity activity, String fileUrl) {
		this.activity = activity;
		this.fileUrl = fileUrl;
	}

	@Override
	public void onSuccess(String objectKey) {
		activity.dismissProgressDialog();
		LogUtils.debug(PostProblemActivity.logTag, "ossFile onSuccess");
		
		activity.submitProblem(fileUrl);
	}

	@Override
	public void onProgress(String objectKey, int byteCount, int totalSize) {
	}

	@Override
	public void onFailure(String objectKey, OSSException ossException) {
		activity.dismissProgressDialog();
		LogUtils.debug(PostProblemActivity.logTag, "ossFile onFailure");
		ossException.printStackTrace();
		activity.messageHelper.showToast(R.string.post_failed);
	}
}
