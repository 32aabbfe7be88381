/*
 * Finishes the broadcast screen when its back control is tapped.
 */
package com.bradaza.attendance;

import android.view.View;

class BroadcastBackListener implements View.OnClickListener {

	private final BroadcastActivity activity;

	BroadcastBackListener(BroadcastActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
