/*
 * Touch listener that returns false for every event, so the touch is not consumed and the view
 * goes on to handle it normally.
 */
package com.bradaza.homeworkhelper;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener implements View.OnTouchListener {
	final HelperHomeActivity activity;

	NoOpTouchListener(HelperHomeActivity helperHomeActivity) {
		this.activity = helperHomeActivity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return false;
	}
}
