/*
 * Image view that passes its touches to a GestureDetector and calls the listener's onExit on a
 * confirmed single tap. The listener may be unset; taps are then consumed and nothing happens.
 */
package com.bradaza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Picture view of the image viewer: a single tap tells its listener to leave.
 */
public class ImageViewTouch extends ImageView {

	public interface ImageViewTouchListener {
		void onExit();
	}

	private ImageViewTouchListener singleTapListener;
	private final GestureDetector detector;

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true on the down event lets the detector receive the rest of the
				// gesture; otherwise no tap would be recognised.
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (singleTapListener != null) {
					singleTapListener.onExit();
				}
				return true;
			}
		});
	}

	public void setSingleTapListener(ImageViewTouchListener listener) {
		singleTapListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event is handed to the detector, and its result tells the view system whether this
		// view consumed the event.
		return detector.onTouchEvent(event);
	}
}
