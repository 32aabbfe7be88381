/*
 * The viewer's back control does not close the screen. Instead it asks the activity to show the
 * download confirmation.
 */
package com.bradaza.attendance;

import android.view.View;

class ViewMultiPictureBackListener implements View.OnClickListener {

	private final ViewMultiPictureActivity activity;

	ViewMultiPictureBackListener(ViewMultiPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDownloadConfirm();
	}
}
