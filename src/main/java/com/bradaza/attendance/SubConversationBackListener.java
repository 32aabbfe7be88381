/*
 * Finishes the sub-conversation screen when its back control is tapped, returning to the previous
 * screen.
 */
package com.bradaza.attendance;

import android.view.View;

class SubConversationBackListener implements View.OnClickListener {

	private final SubConversationActivity activity;

	SubConversationBackListener(SubConversationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
