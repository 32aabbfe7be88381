/*
 * Closes the attendance list screen when its back control is tapped, by finishing the owning
 * activity.
 */
package com.bradaza.attendance;

import android.view.View;

class AttendanceListBackListener implements View.OnClickListener {

	private final AttendanceListActivity activity;

	AttendanceListBackListener(AttendanceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
