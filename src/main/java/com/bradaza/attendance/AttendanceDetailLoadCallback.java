/*
 * xUtils callback for the attendance detail list. It shows a loading dialog at start and closes it
 * through dismissDialog on both success and failure. On success it parses the JSON array reply
 * with Gson and replaces the activity's attendance list, then refreshes the adapter.
 */
package com.bradaza.attendance;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.mm.utils.Utils;
import com.bradaza.tool.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class AttendanceDetailLoadCallback extends RequestCallBack<String> {

	final AttendanceDetailActivity activity;

	AttendanceDetailLoadCallback(AttendanceDetailActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onStart() {

		LogUtils.log(AttendanceDetailActivity.TAG, "onStart");
		// The dialog is stored on the activity so dismissDialog can close it later.
		activity.loadingDialog = Utils.showLoadingDialog(activity, true);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {

		// Closed before parsing, so a bad reply still clears the dialog.
		activity.dismissDialog();
		String result = responseInfo.result;

		LogUtils.log(AttendanceDetailActivity.TAG, "onSuccess result=" + result);
		try {
			// A reply that is not a JSON array throws JSONException; the trace is printed and the
			// old list stays as it was.
			JSONArray jSONArray = new JSONArray(result);
			if (jSONArray != null) {
				Gson gson = new Gson();
				List list = new ArrayList();
				list = gson.fromJson(jSONArray.toString(),
						new AttendanceDetailTypeToken(this).getType());
				// Clearing first makes the list match the newest reply instead of adding to it.
				activity.attendances.clear();
				activity.attendances.addAll(list);
				activity.adapter.notifyDataSetChanged();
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
