/*
 * Receives a File result from a request and, on success, passes its absolute path to the homework
 * activity's playAudio. Playback therefore starts once the file arrives. Start and failure are
 * only logged, and no dialog or message is shown to the user.
 */
package com.bradaza.attendance;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.tool.LogUtils;

import java.io.File;

class HomeworkUploadCallBack extends RequestCallBack<File> {

	private final ReleaseHomeworkActivity activity;

	HomeworkUploadCallBack(ReleaseHomeworkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		LogUtils.log(ReleaseHomeworkActivity.TAG, "onStart");
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		File file = responseInfo.result;
		LogUtils.log(ReleaseHomeworkActivity.TAG, "onSuccess file" + file);
		activity.playAudio(file.getAbsolutePath());
	}

	@Override
	public void onFailure(HttpException e, String msg) {
		LogUtils.log(ReleaseHomeworkActivity.TAG, "onFailure");
	}
}
