/*
 * xUtils callback for fetching a homework voice note to its local path: on success it passes the
 * saved file's path to the listener's play, and on failure it logs and tells the user.
 */
package com.bradaza;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.tool.LogUtils;

import java.io.File;

/**
 * Plays a voice note once it has been fetched.
 */
class HomeWorkAudioDownloadCallback extends RequestCallBack<File> {
	final HomeWorkMessageClickListener listener;

	HomeWorkAudioDownloadCallback(HomeWorkMessageClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		// Goes through the same toggle as a tap, so if the same file started playing meanwhile,
		// this stops it.
		listener.play(responseInfo.result.getAbsolutePath());
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtils.log(Release_HomeWork_New.TAG, "audio download failed: " + msg);
		// The partial file may remain at the local path; the next tap checks only whether that
		// file exists.
		listener.activity.messageHelper.showMessage("语音下载失败");
	}
}
