/*
 * Paints seven equal color bands across its width and maps each touch's x position to one of them.
 * The chosen color is stored as penColor before the listener is told.
 */
package com.bradaza.canavs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 颜色选择条：一排色块，手指移动时 onColorChanging，抬起时 onColorChanged 和 onColorSelected。
 */
public class ColorSelector extends View {

	public interface ColorSelectorListener {
		void onColorSelected(ColorSelector picker);

		void onColorChanging(ColorSelector picker);

		void onColorChanged(ColorSelector picker);
	}

	private static final int[] COLORS = { Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
			Color.BLUE, Color.MAGENTA, Color.WHITE };
	private final Paint paint = new Paint();
	private int penColor = Color.BLACK;
	private ColorSelectorListener callback;

	public ColorSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCallback(ColorSelectorListener callback) {
		this.callback = callback;
	}

	public int getPenColor() {
		return penColor;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Band width is a float, so the last band ends exactly at the right edge.
		float w = (float) getWidth() / COLORS.length;
		for (int i = 0; i < COLORS.length; i++) {
			paint.setColor(COLORS[i]);
			canvas.drawRect(i * w, 0, (i + 1) * w, getHeight(), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Before layout the width is 0; the event is consumed and penColor stays as it was.
		if (getWidth() == 0) {
			return true;
		}
		// For example, width 700 and x 250 give 250 * 7 / 700 = 2.5, truncated to 2, which is
		// yellow. The clamp keeps drags past either edge on the first or last band.
		int i = (int) (event.getX() * COLORS.length / getWidth());
		penColor = COLORS[Math.max(0, Math.min(COLORS.length - 1, i))];
		if (callback != null) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				callback.onColorChanged(this);
				callback.onColorSelected(this);
			} else {
				callback.onColorChanging(this);
			}
		}
		return true;
	}
}
