/*
 * Lets a listener follow SketchPadView's touches when a stroke starts and as it extends.
 */
package com.bradaza.canavs;

import android.view.MotionEvent;

/** 画板触摸回调 */
public interface SketchPadCallback {
	void onTouchDown(SketchPadView sketchPadView, MotionEvent event);

	void onTouchMove(SketchPadView sketchPadView, MotionEvent event);
}
