/*
 * Receives the result of the audio download started by DiscussionAdapter. On success it plays the
 * saved file through the adapter's playAudio; on failure it only logs the message and nothing
 * plays.
 */
package com.bradaza.homeworkhelper.view;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.homeworkhelper.utils.LogUtils;

import java.io.File;

class DownloadCallback extends RequestCallBack<File> {

	/**
	 * DiscussionAdapter reference
	 */
	final DiscussionAdapter adapter;

	DownloadCallback(DiscussionAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onSuccess(ResponseInfo<File> arg0) {

		File result = arg0.result;

		LogUtils.debug(DiscussionAdapter.TAG, "onSuccess file" + result);

		adapter.playAudio(result.getAbsolutePath());

	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {

		LogUtils.debug(DiscussionAdapter.TAG, "onFailure msg=" + arg1);

	}

	@Override
	public void onStart() {
		LogUtils.debug(DiscussionAdapter.TAG, "onStart");
	}

	/**
	 * Progress updates are ignored, so no download progress is shown.
	 */
	@Override
	public void onLoading(long total, long current, boolean isUploading) {

	}
}
