/*
 * Starts the news release screen for a result and tells it, through the release_type extra, which
 * feed the post belongs to.
 */
package com.bradaza.attendance;

import android.content.Intent;
import android.view.View;

class TeacherStudentNewsReleaseListener implements View.OnClickListener {

	private final TeacherStudentNewsActivity activity;

	TeacherStudentNewsReleaseListener(TeacherStudentNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The value is "1" when the activity's teacherNews flag is set and "2" otherwise, sent as
		// a string extra.
		String releaseType = activity.teacherNews ? "1" : "2";
		// 打开发布活动
		Intent intent = new Intent(activity, ReleaseNewsActivity.class);
		intent.putExtra("release_type", releaseType);
		// Request code 100 routes the release screen's RESULT_OK or RESULT_CANCELED back to this
		// activity.
		activity.startActivityForResult(intent, 100);
	}
}
