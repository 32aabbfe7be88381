/*
 * Positive choice of the download confirmation. It closes the dialog, then asks the activity to
 * download the picture currently shown.
 */
package com.bradaza.attendance;

import android.content.DialogInterface;

class ViewMultiPictureDialogListener implements DialogInterface.OnClickListener {

	private final ViewMultiPictureActivity activity;

	ViewMultiPictureDialogListener(ViewMultiPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.downloadCurrentImage();
	}
}
