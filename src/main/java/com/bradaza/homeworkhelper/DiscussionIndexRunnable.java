/*
 * Wraps a call to updateVolumeIcon with a fixed index, so that the update can be handed around as
 * a Runnable and run later.
 */
package com.bradaza.homeworkhelper;

class DiscussionIndexRunnable implements Runnable {
	final DiscussionActivity activity;
	private final int index;

	DiscussionIndexRunnable(DiscussionActivity discussionActivity, int index) {
		this.activity = discussionActivity;
		this.index = index;
	}

	@Override
	public void run() {
		activity.updateVolumeIcon(this.index);
	}
}
