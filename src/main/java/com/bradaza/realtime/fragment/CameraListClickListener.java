package com.bradaza.realtime.fragment;

import android.view.View;

/**
 * Retry handler: shows the loading state, then requests the camera list again.
 */
class CameraListClickListener implements View.OnClickListener {
	final CameraListFragment fragment;

	CameraListClickListener(CameraListFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		fragment.switchViewState(true, false);
		fragment.requestCameraList(true);
	}
}
