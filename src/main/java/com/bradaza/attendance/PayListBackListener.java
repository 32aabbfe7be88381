/*
 * Back-button listener that calls onBackPressed on PayListActivity, so it acts like the system
 * back key.
 */
package com.bradaza.attendance;

import android.view.View;

class PayListBackListener implements View.OnClickListener {
	final PayListActivity activity;

	PayListBackListener(PayListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
