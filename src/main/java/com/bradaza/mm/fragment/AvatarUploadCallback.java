/*
 * Handles the outcome of uploading the avatar to OSS storage. On success it copies the local temp
 * avatar file over the local avatar file, then passes the uploaded file's resource URL to the
 * fragment's saveAvatarUrl. Failures are only logged, and progress reports are ignored.
 */
package com.bradaza.mm.fragment;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.bradaza.mm.entity.XUser;
import com.bradaza.mm.utils.FileUtil;
import com.bradaza.tool.LogUtils;

class AvatarUploadCallback extends SaveCallback {

	final MineFragment fragment;
	private final OSSFile file;

	AvatarUploadCallback(MineFragment fragment, OSSFile ossFile) {
		super();
		this.fragment = fragment;
		this.file = ossFile;
	}

	@Override
	public void onSuccess(String objectKey) {
		LogUtils.d(MineFragment.TAG, "ossFile onSuccess");
		FileUtil.copyFile(XUser.getLocalTempAvatarFile(fragment.getActivity())
				.getAbsolutePath(), XUser.getLocalAvatarFile(fragment.getActivity())
				.getAbsolutePath());
		// The URL comes from the OSSFile given at construction, not from objectKey.
		String url = file.getResourceURL();
		fragment.saveAvatarUrl(url);
	}

	@Override
	public void onProgress(String objectKey, int byteCount, int totalSize) {

	}

	@Override
	public void onFailure(String objectKey, OSSException e) {
		LogUtils.d(MineFragment.TAG, "ossFile onFailure");
		e.printStackTrace();
	}
}
