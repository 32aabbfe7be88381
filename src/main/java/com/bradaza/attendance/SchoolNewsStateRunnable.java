/*
 * Switches the school news screen to its content state by hiding the loading and error views and
 * showing the list.
 */
package com.bradaza.attendance;

import android.view.View;

class SchoolNewsStateRunnable implements Runnable {

	private final SchoolNewsActivity activity;

	SchoolNewsStateRunnable(SchoolNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadingView.setVisibility(View.GONE);
		activity.errorView.setVisibility(View.GONE);
		activity.listView.setVisibility(View.VISIBLE);
	}
}
