/*
 * Handles the HTTP request for the teacher's classes. onStart shows a loading dialog, and both
 * success and failure dismiss it. On success the body is parsed as a JSON array, decoded with Gson
 * into class records and appended to classList, and then the adapter is refreshed.
 */
package com.bradaza.attendance;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.entity.HSClassData;
import com.bradaza.mm.utils.Utils;
import com.bradaza.tool.LogUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Fills the class list with the teacher's classes.
 */
class ClassListCallback extends RequestCallBack<String> {

	final ClassListActivity activity;

	ClassListCallback(ClassListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		LogUtils.log(ClassListActivity.logTag, "onStart");
		// The dialog is kept on the activity so dismissDialog can close it when the response
		// arrives.
		activity.dialog = Utils.showLoadingDialog(activity, true);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.dismissDialog();
		String result = responseInfo.result;
		LogUtils.log(ClassListActivity.logTag, "onSuccess result=" + result);
		try {
			// A body that is not a JSON array throws JSONException. That exception is only
			// printed, and the list stays unchanged.
			JSONArray arr = new JSONArray(result);
			List<HSClassData> classes = new Gson().fromJson(arr.toString(), new TypeToken<List<HSClassData>>() {
			}.getType());
			// addAll appends to whatever classList already holds, so a second success adds the
			// classes again.
			activity.classList.addAll(classes);
			activity.adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException e, String msg) {
		// A failure only closes the dialog; no message is shown and the list keeps its contents.
		activity.dismissDialog();
	}
}
