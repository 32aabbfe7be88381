/*
 * On click, accepts the activity's current answer by passing answerId to acceptAnswer, and does
 * nothing while answerId is null or empty.
 */
package com.bradaza.homeworkhelper;

import android.text.TextUtils;
import android.view.View;

class ReplyClickListener implements View.OnClickListener {
	final DiscussionActivity activity;

	ReplyClickListener(DiscussionActivity discussionActivity) {
		this.activity = discussionActivity;
	}

	@Override
	public void onClick(View view) {
		if (!TextUtils.isEmpty(activity.answerId)) {
			activity.acceptAnswer(activity.answerId);
		}
	}
}
