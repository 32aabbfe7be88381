/*
 * Draws a centred square window with the rest of the view darkened, and outlines it in a second
 * colour once the decoder reports a candidate point; drawViewfinder clears that state for a new
 * scan.
 */
package com.fenletro.app.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.bradaza.R;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * 取景框：中间留出方框，四周遮暗；解码时发现疑似条码的点，方框换成提示颜色
 */
public final class ViewfinderView extends View implements ResultPointCallback {
	private final Paint paint = new Paint();
	private boolean pointsFound;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// The window side is three fifths of the shorter edge: on 1080×1920 it is 648, giving the
		// rect (216, 636, 864, 1284).
		int side = Math.min(width, height) * 3 / 5;
		Rect frame = new Rect((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(getResources().getColor(R.color.viewfinder_mask));
		// The four strips (top, left, right, bottom) tile everything outside the window without
		// overlapping.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setColor(getResources().getColor(pointsFound ? R.color.possible_result_points : R.color.viewfinder_frame));
		canvas.drawRect(frame, paint);
	}

	public void drawViewfinder() {
		pointsFound = false;
		invalidate();
	}

	@Override
	public void foundPossibleResultPoint(ResultPoint point) {
		pointsFound = true;
		// postInvalidate, unlike invalidate, may be called off the UI thread, and this callback is
		// reached from wherever the reader runs.
		postInvalidate();
	}
}
