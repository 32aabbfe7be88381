/*
 * HTTP callback for publishing a broadcast: a loading dialog shows while the request runs and is
 * dismissed when it ends. The JSON reply's flag decides the outcome. Flag 1 returns the published
 * title and content to the calling screen and closes it; flag 0 shows a release failed toast.
 */
package com.bradaza.attendance;

import android.content.Intent;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.R;
import com.bradaza.mm.utils.Utils;
import com.bradaza.tool.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ReleaseBroadcastCallBack extends RequestCallBack<String> {

	final ReleaseBroadcastActivity activity;
	private final String title;
	private final String content;

	ReleaseBroadcastCallBack(ReleaseBroadcastActivity activity, String title,
			String content) {

		this.activity = activity;
		this.title = title;
		this.content = content;
	}

	@Override
	public void onStart() {

		LogUtils.log(ReleaseBroadcastActivity.TAG, "onStart");
		activity.dialog = Utils.showLoadingDialog(activity, true);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {

		LogUtils.log(ReleaseBroadcastActivity.TAG, "onLoading");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {

		// 退出对话框
		activity.dismissDialog();
		String result = responseInfo.result;

		LogUtils.log(ReleaseBroadcastActivity.TAG, "onSuccess result=" + result);
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject != null) {
				// getInt throws JSONException when flag is missing or not numeric; that is only
				// printed and the screen stays open. Flag values other than 0 and 1 match no case
				// and give no feedback.
				int flag = jsonObject.getInt("flag");
				switch (flag) {
				case 1:
					Intent data = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("title", title);
					bundle.putString("content", content);
					data.putExtras(bundle);
					// Result code 2 carries the title and content in the extras bundle back to the
					// caller's onActivityResult.
					activity.setResult(2, data);
					activity.finish();
					break;

				case 0:
					activity.toast.show(R.string.release_failed);
					break;

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(HttpException error, String strMsg) {
		activity.dismissDialog();
	}
}
