/*
 * Finishes the single-picture viewer when the ImageViewTouch view reports an exit through its
 * onExit callback.
 */
package com.bradaza.attendance;

import com.bradaza.view.ImageViewTouch;

class ViewBitmapTouchListener implements ImageViewTouch.ImageViewTouchListener {

	private final ViewBitmapActivity activity;

	ViewBitmapTouchListener(ViewBitmapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onExit() {
		activity.finish();
	}
}
