/*
 * Draws a one-pixel gray outline over a TextView after its normal drawing.
 */
package com.bradaza.borderText;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView with a thin border around it (SelectCalendar's month title).
 */
public class BorderText extends TextView {

	public BorderText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setColor(Color.GRAY);
		paint.setStyle(Paint.Style.STROKE);
		// Subtracting one from width and height keeps the right and bottom lines on the view's
		// last pixel column and row.
		canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, paint);
	}
}
