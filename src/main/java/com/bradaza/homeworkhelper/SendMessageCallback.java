/*
 * Completes the sending of one chat message. The message passed in at construction is added to the
 * activity's chatMessages only once the server answers with header code 200. On that path the
 * adapter is refreshed, the bottom panel is told the send worked, and the list scrolls to the
 * newest row. Any other code shows the header's desc. The loading dialog and the list refresh end
 * on every outcome.
 */
package com.bradaza.homeworkhelper;

import com.common.utils.Util;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.homeworkhelper.entity.ChatMessage;
import com.bradaza.homeworkhelper.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SendMessageCallback extends RequestCallBack<String> {

	final DiscussionActivity activity;
	/**
	 * Appended locally on success, so the list shows it without reloading from the server.
	 */
	private final ChatMessage message;

	SendMessageCallback(DiscussionActivity discussionActivity, ChatMessage message) {
		this.activity = discussionActivity;
		this.message = message;
	}

	@Override
	public void onStart() {
		activity.loadingDialog = Util.showLoadingDialog(activity, true);
		LogUtils.debug(DiscussionActivity.TAG, "onStart");
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.dismissLoadingDialog();
		activity.listView.onRefreshComplete();
		String result = responseInfo.result;
		LogUtils.debug(DiscussionActivity.TAG, "onSuccess responseInfo.result=" + result);
		try {
			JSONObject json = new JSONObject(result);
			JSONObject header = json.getJSONObject("header");

			int retCode = header.optInt("code");
			if (retCode != 200) {
				String desc = header.optString("desc");
				activity.hintHelper.showMessage(desc);
			} else {
				activity.chatMessages.add(this.message);
				activity.chatAdapter.notifyDataSetChanged();

				activity.bottomPanel.onSendTextSuccess();
				activity.scrollToBottom();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.dismissLoadingDialog();
		LogUtils.debug(DiscussionActivity.TAG, "onFailure msg=" + msg);
		activity.listView.onRefreshComplete();
	}
}
