/*
 * Finishes the school news screen when its back control is tapped.
 */
package com.bradaza.attendance;

import android.view.View;

class SchoolNewsBackListener implements View.OnClickListener {

	private final SchoolNewsActivity activity;

	SchoolNewsBackListener(SchoolNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
