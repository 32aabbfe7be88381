/*
 * Opens the screen for writing a new broadcast. It is started for a result, so its result comes
 * back to BroadcastActivity under request code 2.
 */
package com.bradaza.attendance;

import android.content.Intent;
import android.view.View;

class BroadcastAddListener implements View.OnClickListener {

	private final BroadcastActivity activity;

	BroadcastAddListener(BroadcastActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ReleaseBroadcastActivity.class);
		activity.startActivityForResult(intent, 2);
	}
}
