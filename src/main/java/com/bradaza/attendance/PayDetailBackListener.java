/*
 * Back-button listener that calls onBackPressed on PayDetailActivity, so it acts like the system
 * back key.
 */
package com.bradaza.attendance;

import android.view.View;

class PayDetailBackListener implements View.OnClickListener {
	final PayDetailActivity activity;

	PayDetailBackListener(PayDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
