/*
 * Click handler for a CameraListFragment: it switches the fragment to its loading state and
 * reloads the cameras with loadCameras(true).
 */
package com.bradaza.realtime.fragment;

import android.view.View;

class CameraListClickListener implements View.OnClickListener {
	final CameraListFragment fragment;

	CameraListClickListener(CameraListFragment cameraListFragment) {
		fragment = cameraListFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showLoadingOrError(true, false);
		fragment.loadCameras(true);
	}
}
