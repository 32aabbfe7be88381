/*
 * Receives the attendance list download. A loading dialog is shown when the request starts and is
 * closed on success or failure. On success the activity's attendance list is replaced with the
 * parsed records and its adapter is refreshed; a body that is not a JSON array leaves the shown
 * list untouched.
 */
package com.bradaza.attendance;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.entity.HSAttenceData;
import com.bradaza.mm.utils.Utils;
import com.bradaza.tool.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class AttendanceListLoadCallBack extends RequestCallBack<String> {

	private final AttendanceListActivity activity;

	AttendanceListLoadCallBack(AttendanceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		LogUtils.log(AttendanceListActivity.TAG, "onStart");

		// The dialog is stored on the activity so that its dismissDialog() can close it from
		// onSuccess or onFailure.
		activity.loadingDialog = Utils.showLoadingDialog(activity, true);

	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// The dialog is dismissed first so it closes even when the parsing below throws.
		activity.dismissDialog();
		String result = responseInfo.result;
		LogUtils.log(AttendanceListActivity.TAG, "onSuccess result=" + result);

		try {
			// Parsing as a JSONArray also checks the format: an object or a non-JSON body throws
			// here and skips the update.
			JSONArray arr=new JSONArray(result);
			if(arr!=null){
				Gson gson=new Gson();
				List<HSAttenceData> attendanceList=new ArrayList<HSAttenceData>();
				attendanceList=(gson.fromJson(arr.toString(),new AttendanceListDataTypeToken(this).getType()));

				for (int i = 0; i < attendanceList.size(); i++) {
					LogUtils.log(AttendanceListActivity.TAG, attendanceList.get(i).toString());
				}
				// Clear followed by addAll replaces the contents of the existing list rather than
				// swapping the field. An empty array therefore empties the shown list.
				activity.attendances.clear();
				activity.attendances.addAll(attendanceList);
				activity.adapter.notifyDataSetChanged();
			}


		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtils.log(AttendanceListActivity.TAG, "onFailure msg=" + msg);
		activity.dismissDialog();
	}
}
