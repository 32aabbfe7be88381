/*
 * On click, sends the invite-accept hint text as a chat message, but only while the activity holds
 * an answerId that is neither null nor empty.
 */
package com.bradaza.homeworkhelper;

import android.text.TextUtils;
import android.view.View;

class InviteAcceptClickListener implements View.OnClickListener {
	final DiscussionActivity activity;

	InviteAcceptClickListener(DiscussionActivity discussionActivity) {
		this.activity = discussionActivity;
	}

	@Override
	public void onClick(View view) {
		if (!TextUtils.isEmpty(activity.answerId)) {
			// Empty strings and 0 fill the message's other fields.
			activity.sendMessage(activity.getString(R.string.hint_invite_accept), "", "", 0);
		}
	}
}
