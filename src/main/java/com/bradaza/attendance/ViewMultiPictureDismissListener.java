/*
 * Negative choice of the download confirmation. It only closes the dialog, so no download starts
 * and the viewer stays open.
 */
package com.bradaza.attendance;

import android.content.DialogInterface;

class ViewMultiPictureDismissListener implements DialogInterface.OnClickListener {

	private final ViewMultiPictureActivity activity;

	ViewMultiPictureDismissListener(ViewMultiPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
