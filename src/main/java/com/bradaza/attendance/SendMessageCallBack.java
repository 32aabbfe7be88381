/*
 * HTTP callback for sending a homework message: a loading dialog is shown on start and dismissed
 * when the request ends. A reply whose JSON flag is 1 clears the input box and reloads the
 * homework detail. Any other flag, an unparsable reply or a network failure shows the send error
 * toast.
 */
package com.bradaza.attendance;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.R;
import com.bradaza.mm.utils.Utils;
import com.bradaza.tool.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SendMessageCallBack extends RequestCallBack<String> {

	final ReleaseHomeworkActivity activity;

	SendMessageCallBack(ReleaseHomeworkActivity activity) {
		this.activity = activity;
	}


	public void onStart() {
		LogUtils.log(ReleaseHomeworkActivity.TAG, "onStart");
		activity.dialog = Utils.showLoadingDialog(activity, true);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// 退出对话框
		activity.dismissDialog();
		String result = responseInfo.result;

		LogUtils.log(ReleaseHomeworkActivity.TAG, "onSuccess result=" + result);
		try {
			JSONObject jsonObject = new JSONObject(result);
			int flag = jsonObject.getInt("flag");
			if (flag == 1) {
				// Cleared only after the server confirms, so a failed send keeps the typed text
				// for another try.
				activity.contentEditText.setText(null);
				activity.requestHomeworkDetail();

			} else {
				activity.toastHelper.show(R.string.send_msg_error);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			activity.toastHelper.show(R.string.send_msg_error);
		}

	}

	@Override
	public void onFailure(HttpException error, String strMsg) {
		activity.dismissDialog();
		activity.toastHelper.show(R.string.send_msg_error);
	}
}
