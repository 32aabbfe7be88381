/*
 * Runnable that switches a CameraListFragment to its content state by hiding the loading and error
 * layouts and showing the list view.
 */
package com.bradaza.realtime.fragment;

import android.view.View;

class CameraListStateUpdater implements Runnable {
	final CameraListFragment fragment;

	CameraListStateUpdater(CameraListFragment cameraListFragment) {
		fragment = cameraListFragment;
	}

	@Override
	public void run() {
		fragment.loadingLayout.setVisibility(View.GONE);
		fragment.errorLayout.setVisibility(View.GONE);
		fragment.listView.setVisibility(View.VISIBLE);
	}
}
