/*
 * Closes the single-picture viewer by finishing its activity when the close control is tapped.
 */
package com.bradaza.attendance;

import android.view.View;

class ViewBitmapCloseListener implements View.OnClickListener {

	private final ViewBitmapActivity activity;

	ViewBitmapCloseListener(ViewBitmapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
