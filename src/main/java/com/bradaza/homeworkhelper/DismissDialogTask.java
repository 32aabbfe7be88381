/*
 * Timer task that closes the activity's sound-volume dialog if it is still showing, then cancels
 * itself so the timer never runs it again.
 */
package com.bradaza.homeworkhelper;

import java.util.TimerTask;

class DismissDialogTask extends TimerTask {
	final DiscussionActivity activity;

	DismissDialogTask(DiscussionActivity discussionActivity) {
		this.activity = discussionActivity;
	}

	@Override
	public void run() {
		if (activity.soundVolumeDialog.isShowing()) {
			activity.soundVolumeDialog.dismiss();
		}
		this.cancel();
	}
}
