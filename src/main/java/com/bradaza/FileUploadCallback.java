/*
 * Upload callback for a recorded voice file. onStart shows a loading dialog, and the success and
 * failure callbacks both dismiss it. On success, the JSON reply's filePath is released as homework
 * with empty text and the stored audio length. A null reply, a reply without filePath, or an HTTP
 * failure shows a send-failed message and deletes the local file.
 */
package com.bradaza;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.mm.utils.Utils;
import com.bradaza.tool.LogUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class FileUploadCallback extends RequestCallBack<String> {
	final Release_HomeWork_New activity;

	/**
	 * Local path of the uploaded file. It is deleted whenever the upload or its reply fails, and
	 * kept after a successful release.
	 */
	private final String filePath;
	/**
	 * Length of the recording as text, forwarded unchanged to releaseHomework.
	 */
	private final String audioLen;

	FileUploadCallback(Release_HomeWork_New activity2,
			String filePath, String audioLen) {
		this.activity = activity2;
		this.filePath = filePath;
		this.audioLen = audioLen;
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
		activity.dismissDialog();
		LogUtils.log(Release_HomeWork_New.TAG, (new StringBuilder(
				"onSuccess responseInfo.result=")).append(
				responseInfo.result).toString());

		// The server's "filePath" is sent as a homework entry with empty text and the voice length.
		if (responseInfo.result != null) {
			try {
				JSONObject jsonMessage = new JSONObject(responseInfo.result);
				String fileName = jsonMessage.getString("filePath");
				activity.releaseHomework("", fileName, audioLen);
			} catch (JSONException e) {
				e.printStackTrace();
				activity.messageHelper.showMessage("信息发送失败");
				new File(filePath).delete();
			}
		} else {
			activity.messageHelper.showMessage("信息发送失败");
			new File(filePath).delete();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.dismissDialog();
		LogUtils.log(Release_HomeWork_New.TAG, "onFailure");
		activity.messageHelper.showMessage("信息发送失败");
		new File(filePath).delete();
	}
}
