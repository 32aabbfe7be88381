/*
 * Leaves the news release screen without publishing. It reports RESULT_CANCELED to the activity
 * that started it for a result.
 */
package com.bradaza.attendance;

import android.app.Activity;
import android.view.View;

class ReleaseNewsCancelListener implements View.OnClickListener {

	private final ReleaseNewsActivity activity;

	ReleaseNewsCancelListener(ReleaseNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
