/*
 * Handles a choice in a dialog's option list: the tapped position goes unchanged to launchPicker,
 * and then the dialog is dismissed.
 */
package com.bradaza.homeworkhelper;

import android.content.DialogInterface;

class DiscussionOptionClickListener implements DialogInterface.OnClickListener {
	final DiscussionActivity activity;

	DiscussionOptionClickListener(DiscussionActivity discussionActivity) {
		this.activity = discussionActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.launchPicker(which);
		dialog.dismiss();
	}
}
