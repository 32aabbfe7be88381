/*
 * Click handler that finishes the discussion activity it was built with, which leaves that screen.
 */
package com.bradaza.homeworkhelper;

import android.view.View;

class DiscussionBackListener implements View.OnClickListener {
	final DiscussionActivity discussionActivity;

	DiscussionBackListener(DiscussionActivity discussionActivity) {
		this.discussionActivity = discussionActivity;
	}

	@Override
	public void onClick(View v) {
		discussionActivity.finish();
	}
}
