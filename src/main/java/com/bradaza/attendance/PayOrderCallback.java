/*
 * Handles the create-order request for PayDetailActivity. After the loading dialog is dismissed, a
 * flag of 0 or unparseable JSON shows get_order_failed. Otherwise the "params" string goes to the
 * activity's PayRunnable, which runs on a new background thread. A transport failure only closes
 * the dialog.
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

class PayOrderCallback extends RequestCallBack<String> {
	final PayDetailActivity activity;

	PayOrderCallback(PayDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		LogUtils.log(PayDetailActivity.TAG, "onStart");
		activity.dialog = Utils.showLoadingDialog(activity, true);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		activity.dismissDialog();

		String result = response.result;
		LogUtils.log(PayDetailActivity.TAG, "onSuccess result="+result);
		String params;
		try {
			JSONObject object = new JSONObject(result);
			// getInt and getString throw when their key is missing, so a success flag without
			// params also ends in the failure toast.
			int flag = object.getInt("flag");
			if (flag == 0) {
				activity.toast.show(R.string.get_order_failed);
			} else {
				params = object.getString("params");
				Runnable payRunnable = activity.new PayRunnable(params);
				Thread payThread = new Thread(payRunnable);
				payThread.start();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.toast.show(R.string.get_order_failed);
		}
	}

	@Override
	public void onFailure(HttpException e, String msg) {
		activity.dismissDialog();
	}
}
