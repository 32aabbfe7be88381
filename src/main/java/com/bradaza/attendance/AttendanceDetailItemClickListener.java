/*
 * Handles a tap on one attendance-detail row. It opens the activity's update dialog for that row's
 * person code, with a code chosen from the adapter's current user role.
 */
package com.bradaza.attendance;

import android.view.View;

import com.bradaza.entity.HSAttenceData;
import com.bradaza.tool.LogUtils;

class AttendanceDetailItemClickListener implements View.OnClickListener {
	private final AttendanceDetailActivity.AttendanceDetailAdapter adapter;
	private final HSAttenceData data;

	AttendanceDetailItemClickListener(AttendanceDetailActivity.AttendanceDetailAdapter adapter, HSAttenceData data) {
		this.adapter = adapter;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		LogUtils.log(AttendanceDetailActivity.TAG, "getView onClick");
		// Students get 101 and any other user gets 100. The row's data is the record bound when
		// this listener was built, so each row opens its own person.
		if (adapter.currentUser.isStudent()) {
			adapter.activity.openUpdateDialog(data.getPersonCode(), 101);
		} else {
			adapter.activity.openUpdateDialog(data.getPersonCode(), 100);
		}
	}
}
