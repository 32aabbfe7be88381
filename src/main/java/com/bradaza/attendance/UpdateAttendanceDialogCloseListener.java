/*
 * Closes the attendance update dialog, which is its own activity, by finishing it when the close
 * control is tapped.
 */
package com.bradaza.attendance;

import android.view.View;

class UpdateAttendanceDialogCloseListener implements View.OnClickListener {

	private final UpdateAttendanceDialogActivity activity;

	UpdateAttendanceDialogCloseListener(UpdateAttendanceDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
