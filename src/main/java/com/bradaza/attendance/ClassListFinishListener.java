/*
 * Click handler that finishes the ClassListActivity passed to its constructor whenever the view it
 * is attached to is clicked.
 */
package com.bradaza.attendance;

import android.view.View;

class ClassListFinishListener implements View.OnClickListener {

	private final ClassListActivity activity;

	ClassListFinishListener(ClassListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
