// Stand-in for the Baidu map SDK's map view. No tiles and no engine: a plain view group on a flat
// background that draws the overlays' markers and the shown popup around the controller's centre,
// lays out the views added with MapView.LayoutParams, and turns a tap into a tap on the popup, an
// overlay item, the own-position marker or the map. refresh() only asks for a redraw, so it (like
// the controller, overlays and popup) may be called from any thread.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Draws only a flat colour, dark when satellite is on, where the SDK's view renders map tiles.
 * Markers are placed by a linear projection of 360/(256·2^zoom) degrees per pixel around the
 * controller's centre, so at zoom 12 one pixel spans about 0.00034 degrees. Each marker is
 * anchored at its bottom centre, and a tap hits a point lying within 24 pixels each way. onPause,
 * onResume, destroy and the state-saving methods do nothing here.
 */
public class MapView extends ViewGroup {
	private static final int TAP_SLOP = 24;
	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new CopyOnWriteArrayList<Overlay>();
	private MKMapTouchListener touchListener;
	private boolean satellite;
	volatile PopupOverlay popup;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MapController getController() {
		return controller;
	}

	/**
	 * Zoom controls are never shown in this stub, whereas the SDK's view shows its built-in
	 * controls when this is on.
	 */
	public void setBuiltInZoomControls(boolean on) {
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void refresh() {
		postInvalidate();
	}

	public void setSatellite(boolean on) {
		satellite = on;
		refresh();
	}

	public void regMapTouchListner(MKMapTouchListener listener) {
		touchListener = listener;
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void destroy() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	/** Degrees a pixel spans at the current zoom (a flat projection). */
	private double degreesPerPixel() {
		return 360.0 / (256 * Math.pow(2, controller.zoom));
	}

	private GeoPoint fromPixels(float x, float y) {
		GeoPoint c = controller.center;
		double d = degreesPerPixel() * 1E6;
		return new GeoPoint((int) (c.getLatitudeE6() - (y - getHeight() / 2f) * d), (int) (c.getLongitudeE6() + (x - getWidth() / 2f) * d));
	}

	private float[] toPixels(GeoPoint p) {
		GeoPoint c = controller.center;
		double d = degreesPerPixel() * 1E6;
		return new float[] { (float) (getWidth() / 2f + (p.getLongitudeE6() - c.getLongitudeE6()) / d),
				(float) (getHeight() / 2f - (p.getLatitudeE6() - c.getLatitudeE6()) / d) };
	}

	private boolean near(GeoPoint p, float x, float y) {
		float[] xy = toPixels(p);
		return Math.abs(xy[0] - x) <= TAP_SLOP && Math.abs(xy[1] - y) <= TAP_SLOP;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_UP)
			return true;
		float x = event.getX(), y = event.getY();
		GeoPoint point = fromPixels(x, y);
		PopupOverlay shown = popup;
		if (shown != null && shown.bitmaps != null && near(shown.point, x, y + shown.offset)) {
			shown.listener.onClickedPopup(0);
			return true;
		}
		for (int i = overlays.size() - 1; i >= 0; i--) {
			Overlay o = overlays.get(i);
			if (o instanceof ItemizedOverlay) {
				ItemizedOverlay items = (ItemizedOverlay) o;
				for (int j = items.items.size() - 1; j >= 0; j--)
					if (near(items.items.get(j).getPoint(), x, y) && items.onTap(j))
						return true;
				if (items.onTap(point, this))
					return true;
			} else if (o instanceof MyLocationOverlay) {
				LocationData d = ((MyLocationOverlay) o).data;
				if (d != null && near(new GeoPoint((int) (d.latitude * 1E6), (int) (d.longitude * 1E6)), x, y)
						&& ((MyLocationOverlay) o).dispatchTap())
					return true;
			}
		}
		if (touchListener != null)
			touchListener.onMapClick(point);
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.drawColor(satellite ? 0xFF37474F : 0xFFE8F0E0);
		for (Overlay o : overlays) {
			if (o instanceof ItemizedOverlay) {
				for (OverlayItem item : ((ItemizedOverlay) o).items)
					drawMarker(canvas, item.marker != null ? item.marker : ((ItemizedOverlay) o).defaultMarker, item.getPoint());
			} else if (o instanceof MyLocationOverlay && ((MyLocationOverlay) o).data != null) {
				LocationData d = ((MyLocationOverlay) o).data;
				drawMarker(canvas, ((MyLocationOverlay) o).marker, new GeoPoint((int) (d.latitude * 1E6), (int) (d.longitude * 1E6)));
			}
		}
		super.dispatchDraw(canvas);
		PopupOverlay shown = popup;
		Bitmap[] bitmaps = shown == null ? null : shown.bitmaps;
		if (bitmaps != null && bitmaps.length > 0 && bitmaps[0] != null) {
			float[] xy = toPixels(shown.point);
			canvas.drawBitmap(bitmaps[0], xy[0] - bitmaps[0].getWidth() / 2f, xy[1] - shown.offset - bitmaps[0].getHeight(), null);
		}
	}

	private void drawMarker(Canvas canvas, Drawable marker, GeoPoint point) {
		if (marker == null)
			return;
		float[] xy = toPixels(point);
		int w = Math.max(marker.getIntrinsicWidth(), 1) / 2, h = Math.max(marker.getIntrinsicHeight(), 1);
		marker.setBounds((int) xy[0] - w, (int) xy[1] - h, (int) xy[0] + w, (int) xy[1]);
		marker.draw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			child.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int left = lp.x - child.getMeasuredWidth() / 2, top = lp.y - child.getMeasuredHeight() / 2;
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
		}
	}

	/** A view added at pixel (x, y) of the map, centred there. */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		public static final int CENTER = 1;
		final int x;
		final int y;

		public LayoutParams(int width, int height, int x, int y, int alignment) {
			super(width, height);
			this.x = x;
			this.y = y;
		}
	}
}
