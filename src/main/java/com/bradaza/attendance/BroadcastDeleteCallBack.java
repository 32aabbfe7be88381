/*
 * Handles the reply to deleting one broadcast, with a loading dialog covering the request. The
 * reply's flag picks the message, and only flag 1 also removes the broadcast with the stored
 * tellId from the adapter. The tellId is kept from construction because the reply is not used to
 * identify the item.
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

class BroadcastDeleteCallBack extends RequestCallBack<String> {

	private final BroadcastActivity activity;
	private final String tellId;

	BroadcastDeleteCallBack(BroadcastActivity activity, String tellId) {
		this.activity = activity;
		this.tellId = tellId;
	}

	@Override
	public void onStart() {
		LogUtils.log(BroadcastActivity.logTag, "onStart");
		activity.loadingDialog = Utils.showLoadingDialog(activity, true);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		LogUtils.log(BroadcastActivity.logTag, "onLoading");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.dismissDialog();
		String result = responseInfo.result;
		LogUtils.log(BroadcastActivity.logTag, "onSuccess result=" + result);
		try {
			// Defaults to 0, so a reply without a readable flag is reported as a failed delete.
			int flag = 0;
			JSONObject rootObj = new JSONObject(result);
			if (rootObj != null) {
				try {
					flag = rootObj.getInt("flag");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
			// A flag other than 0 or 1 shows no message and changes nothing.
			switch (flag) {
				case 0:
					activity.dialogHelper.show(R.string.delete_failed);
					break;
				case 1:
					activity.dialogHelper.show(R.string.delete_success);
					activity.adapter.removeByTellId(tellId);
					break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.dialogHelper.show(R.string.delete_failed);
		}
	}

	/**
	 * A transport failure only closes the loading dialog. No message is shown and the list stays
	 * as it was.
	 */
	@Override
	public void onFailure(HttpException e, String msg) {
		activity.dismissDialog();
	}
}
