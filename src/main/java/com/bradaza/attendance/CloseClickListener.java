/*
 * Click handler that closes the broadcast release screen by finishing its activity, whichever view
 * was clicked.
 */
package com.bradaza.attendance;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final ReleaseBroadcastActivity activity;

	CloseClickListener(ReleaseBroadcastActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.finish();
	}

}
