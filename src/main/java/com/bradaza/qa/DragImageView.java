/*
 * Follows the finger: each move shifts the view by the change in raw screen position and clamps it
 * inside the bounds given to setScreen_W and setScreen_H. MoveTask posts a position change to the
 * UI thread through the activity from setmActivity, which must be set before it runs.
 */
package com.bradaza.qa;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可拖动的图片：随手指移动，不移出 setScreen_W/setScreen_H 给出的范围。
 */
public class DragImageView extends ImageView {

	private Activity mActivity;
	private int screen_W, screen_H;
	private int lastX, lastY;

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setmActivity(Activity activity) {
		this.mActivity = activity;
	}

	public void setScreen_W(int screen_W) {
		this.screen_W = screen_W;
	}

	public void setScreen_H(int screen_H) {
		this.screen_H = screen_H;
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		return super.setFrame(l, t, r, b);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getRawX(), y = (int) event.getRawY();
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Clamped to 0 through screen_W minus the width. Left 10, last x 100 and new x 130
			// give 40. With the bounds unset the upper limit is negative and left stays 0.
			int left = Math.max(0, Math.min(getLeft() + x - lastX, screen_W - getWidth()));
			int top = Math.max(0, Math.min(getTop() + y - lastY, screen_H - getHeight()));
			setFrame(left, top, left + getWidth(), top + getHeight());
		}
		// Updated on every event, the first touch included, so the first move is measured from
		// where the finger went down.
		lastX = x;
		lastY = y;
		return true;
	}

	/** 在界面线程把图片移到新位置 */
	class MoveTask extends Thread {
		final DragImageView dragView;
		private final Integer[] frame;

		MoveTask(DragImageView dragView, Integer[] frame) {
			this.dragView = dragView;
			this.frame = frame;
		}

		@Override
		public void run() {
			mActivity.runOnUiThread(new DragPositionRunnable(this, frame));
		}
	}
}
