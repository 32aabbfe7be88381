/*
 * Handles the reply to an attendance change request, with a loading dialog covering the request. A
 * reply whose flag is 1 reloads the list with the activity's current teacher, date, grade and
 * class. Any other flag, an unparsable body or a request failure shows the operation-failed toast.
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

class AttendanceListOperationCallBack extends RequestCallBack<String> {

	private final AttendanceListActivity activity;

	AttendanceListOperationCallBack(AttendanceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		LogUtils.log(AttendanceListActivity.TAG, "onStart");
		activity.loadingDialog = Utils.showLoadingDialog(activity, true);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.dismissDialog();
		String result = responseInfo.result;
		LogUtils.log(AttendanceListActivity.TAG, "onSuccess result=" + result);
		try {
			JSONObject obj = new JSONObject(result);
			if (obj != null) {
				// getInt throws when flag is missing or not numeric; that lands in the catch and
				// shows the same failure toast.
				int flag = obj.getInt("flag");
				if (flag == 1) {
					// Success is confirmed by fetching the list again rather than editing the
					// local copy, so the screen shows what the server returns.
					activity.loadAttendance(activity.teacherCode, activity.currentDate, activity.gradeCode, activity.classId);
				} else {
					activity.toastUtil.show(R.string.operation_failed);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.toastUtil.show(R.string.operation_failed);
		}
	}

	@Override
	public void onFailure(HttpException e, String msg) {
		activity.dismissDialog();
		activity.toastUtil.show(R.string.operation_failed);
	}
}
