/*
 * Finishes the teacher/student news screen when its back control is tapped, returning to the
 * previous screen.
 */
package com.bradaza.attendance;

import android.view.View;

class TeacherStudentNewsBackListener implements View.OnClickListener {

	private final TeacherStudentNewsActivity activity;

	TeacherStudentNewsBackListener(TeacherStudentNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
