/*
 * Records each stroke as a Path with its own Paint, in two lists kept in step index by index. A
 * touch down adds a pair, moves extend the newest path, and onDraw fills the background and
 * replays every pair. getCanvasSnapshot renders the same drawing into a new bitmap.
 */
package com.bradaza.canavs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手写画板：手指画线。笔画类型 1 画笔（画笔色），2 橡皮擦（用背景色画粗线）。
 */
public class SketchPadView extends View {

	/**
	 * paints.get(i) styles paths.get(i), so every add and clear must touch both lists.
	 */
	private final List<Path> paths = new ArrayList<Path>();
	private final List<Paint> paints = new ArrayList<Paint>();
	private int strokeType = 1;
	private int strokeColor = Color.BLACK;
	private int bkColor = Color.WHITE;
	private SketchPadCallback callback;

	public SketchPadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStrokeType(int type) {
		strokeType = type;
	}

	public void setStrokeColor(int color) {
		strokeColor = color;
	}

	public void setBkColor(int color) {
		bkColor = color;
		invalidate();
	}

	public void setCallback(SketchPadCallback callback) {
		this.callback = callback;
	}

	public void clearAllStrokes() {
		paths.clear();
		paints.clear();
		invalidate();
	}

	/** 当前画面的位图，画板未布局时为 null */
	public Bitmap getCanvasSnapshot() {
		if (getWidth() == 0 || getHeight() == 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		draw(new Canvas(bitmap));
		return bitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(bkColor);
		for (int i = 0; i < paths.size(); i++) {
			Paint paint = paints.get(i);
			// Only eraser strokes are wider than 10 (30 against 5). They are recolored to the
			// current bkColor on every draw, so they also follow a later setBkColor.
			if (paint.getStrokeWidth() > 10) {
				paint.setColor(bkColor); // 橡皮擦跟随背景色
			}
			canvas.drawPath(paths.get(i), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Path path = new Path();
			path.moveTo(event.getX(), event.getY());
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(strokeColor);
			// Any type other than 2 draws as the 5-pixel pen.
			paint.setStrokeWidth(strokeType == 2 ? 30 : 5);
			paths.add(path);
			paints.add(paint);
			if (callback != null) {
				callback.onTouchDown(this, event);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Guards against a move that arrives with no stroke started.
			if (!paths.isEmpty()) {
				paths.get(paths.size() - 1).lineTo(event.getX(), event.getY());
			}
			if (callback != null) {
				callback.onTouchMove(this, event);
			}
			break;
		}
		// Redraws on every event, including up and cancel, which add nothing to the drawing.
		invalidate();
		return true;
	}
}
