/*
 * Click handler that closes the helper home screen by finishing its activity.
 */
package com.bradaza.homeworkhelper;

import android.view.View;

class HelperHomeCloseClickListener implements View.OnClickListener {
	final HelperHomeActivity activity;

	HelperHomeCloseClickListener(HelperHomeActivity helperHomeActivity) {
		this.activity = helperHomeActivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
