/*
 * Shows the post-failed message through the discussion activity, which it reaches via the stored
 * upload callback.
 */
package com.bradaza.homeworkhelper;

class PostFailedToastRunnable implements Runnable {
	final DiscussionUploadCallback owner;

	PostFailedToastRunnable(DiscussionUploadCallback discussionUploadCallback) {
		this.owner = discussionUploadCallback;
	}

	@Override
	public void run() {
		owner.activity.hintHelper.showMessage(R.string.post_failed);
	}
}
