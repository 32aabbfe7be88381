/*
 * Click handler that opens StutentActivity to pick students, passing the activity's school, grade
 * and class codes in a bundle.
 */
package com.bradaza;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class EndDateClickListener implements
		android.view.View.OnClickListener {
	final Release_OfflineMsg activity;

	EndDateClickListener(Release_OfflineMsg activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, StutentActivity.class);
		Bundle loadBundle = new Bundle();
		loadBundle.putString("schoolCode", activity.schoolCode);
		// The bundle keys gradeID and classID carry gradeCode and classCode.
		loadBundle.putString("gradeID", activity.gradeCode);
		loadBundle.putString("classID", activity.classCode);
		intent.putExtras(loadBundle);
		// Request code 1 lets the activity recognise this result when it comes back.
		activity.startActivityForResult(intent, 1);
	}
}
