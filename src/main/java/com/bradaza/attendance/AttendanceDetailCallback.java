/*
 * Handles the HTTP response to an attendance request made from AttendanceDetailActivity. It shows
 * the activity's loading dialog when the request starts and dismisses it when the request ends. A
 * response whose flag is 1 makes the activity reload attendance with its current person code,
 * date, grade code and class id. Any other flag, unparseable JSON or a transport failure shows the
 * operation-failed toast.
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

class AttendanceDetailCallback extends RequestCallBack<String> {
	final AttendanceDetailActivity activity;

	AttendanceDetailCallback(AttendanceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		LogUtils.log(AttendanceDetailActivity.TAG, "onStart");

		activity.loadingDialog = Utils.showLoadingDialog(activity, true);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		activity.dismissDialog();

		String result = response.result;
		LogUtils.log(AttendanceDetailActivity.TAG, "onSuccess result="+result);
		try {
			JSONObject object = new JSONObject(result);
			if (object != null) {
				// getInt throws JSONException when flag is absent or not numeric, so that case
				// reaches the catch block and shows the same failure toast.
				int flag = object.getInt("flag");
				if (flag == 1) {
					activity.loadAttendance(activity.personCode, activity.currentDate, activity.gradeCode, activity.classId);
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
