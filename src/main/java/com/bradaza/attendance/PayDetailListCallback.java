/*
 * Loads payment items for PayDetailActivity. The loading dialog is stored on the activity at start
 * and dismissed on both success and failure. The response body must be a bare JSON array. Gson
 * maps it to HSPayMoneyData objects, which are appended to the activity's payMoneyList before the
 * adapter is notified. Malformed JSON and request failures leave the list unchanged and show no
 * message.
 */
package com.bradaza.attendance;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.entity.HSPayMoneyData;
import com.bradaza.mm.utils.Utils;
import com.bradaza.tool.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class PayDetailListCallback extends RequestCallBack<String> {
	final PayDetailActivity activity;

	PayDetailListCallback(PayDetailActivity activity) {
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
		try {
			// A body that is a JSON object rather than an array throws JSONException here, so
			// nothing is added.
			JSONArray jArrParams = new JSONArray(result);
			if (jArrParams != null) {
				Gson gson = new Gson();
				List<HSPayMoneyData> tempList = new ArrayList<>();
				tempList = gson.fromJson(jArrParams.toString(), new PayMoneyListTypeToken(this).getType());
				// addAll appends, so items from an earlier load stay in the list.
				activity.payMoneyList.addAll(tempList);
				activity.payAdapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException e, String msg) {
		activity.dismissDialog();
	}
}
