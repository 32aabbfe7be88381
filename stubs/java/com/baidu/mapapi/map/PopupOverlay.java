// Stand-in for the Baidu map SDK: a picture shown above a point of the map (one at a time). It
// only keeps what it is given, so it may be called from any thread.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay {
	private final MapView mapView;
	final PopupClickListener listener;
	volatile Bitmap[] bitmaps;
	volatile GeoPoint point;
	volatile int offset;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		this.mapView = mapView;
		this.listener = listener;
	}

	public void showPopup(Bitmap bitmap, GeoPoint point, int offset) {
		showPopup(new Bitmap[] { bitmap }, point, offset);
	}

	public void showPopup(Bitmap[] bitmaps, GeoPoint point, int offset) {
		this.point = point;
		this.offset = offset;
		this.bitmaps = bitmaps;
		mapView.popup = this;
		mapView.refresh();
	}

	public void hidePop() {
		bitmaps = null;
		mapView.refresh();
	}
}
