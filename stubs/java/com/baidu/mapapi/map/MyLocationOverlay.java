// Stand-in for the Baidu map SDK: the marker of the phone's own position.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

public class MyLocationOverlay extends Overlay {
	LocationData data;
	Drawable marker;

	public MyLocationOverlay(MapView mapView) {
	}

	public void setData(LocationData data) {
		this.data = data;
	}

	public void setMarker(Drawable marker) {
		this.marker = marker;
	}

	public void enableCompass() {
	}

	/** A tap on the marker; true when handled. */
	protected boolean dispatchTap() {
		return false;
	}
}
