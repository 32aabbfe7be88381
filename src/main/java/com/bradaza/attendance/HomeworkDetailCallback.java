/*
 * Loads the message list for ReleaseHomeworkActivity. onStart stores a loading dialog in the
 * activity's dialog field. onSuccess parses the reply as a JSON array with the activity's
 * personType and teacherCode, replaces messages in place and refreshes the adapter. onFailure only
 * closes the dialog.
 */
package com.bradaza.attendance;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.mm.entity.HomeworkMessage;
import com.bradaza.mm.utils.Utils;
import com.bradaza.tool.LogUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class HomeworkDetailCallback extends RequestCallBack<String> {

	final ReleaseHomeworkActivity activity;

	HomeworkDetailCallback(ReleaseHomeworkActivity activity) {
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
		LogUtils.log(ReleaseHomeworkActivity.TAG,
				"onSuccess responseInfo.result=" + responseInfo.result);
		activity.dismissDialog();
		// A reply that is not a JSON array leaves the old messages untouched; the dialog is
		// already closed by then.
		try {
			List<HomeworkMessage> messages = HomeworkMessage.parse(
					new JSONArray(responseInfo.result), activity.personType,
					activity.teacherCode);
			activity.messages.clear();
			activity.messages.addAll(messages);
			activity.adapter.notifyDataSetChanged();

			// 滚动到最后一行
			activity.listView.postDelayed(new ScrollToBottomRunnable(this), 500);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String strMsg) {
		activity.dismissDialog();
	}
}
