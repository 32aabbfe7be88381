/*
 * Finishes the broadcast detail screen when its back control is tapped, returning to the previous
 * screen.
 */
package com.bradaza.attendance;

import android.view.View;

class BroadcastDetailBackListener implements View.OnClickListener {

	private final BroadcastDetailActivity activity;

	BroadcastDetailBackListener(BroadcastDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
