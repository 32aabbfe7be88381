/*
 * Handles a choice in the image-source dialog. The chosen item index is passed to the activity's
 * pickImage, and then the dialog is closed.
 */
package com.bradaza.attendance;

import android.content.DialogInterface;

class ReleaseNewsDialogListener implements DialogInterface.OnClickListener {

	private final ReleaseNewsActivity activity;

	ReleaseNewsDialogListener(ReleaseNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.pickImage(which);
		dialog.dismiss();
	}
}
