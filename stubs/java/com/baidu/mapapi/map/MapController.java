// Stand-in for the Baidu map SDK: moves the map. It only keeps the centre and zoom, so it may be
// called from any thread.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private final MapView mapView;
	volatile GeoPoint center = new GeoPoint(0, 0);
	volatile float zoom = 12;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void enableClick(boolean enabled) {
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
		mapView.refresh();
	}

	public void setCenter(GeoPoint center) {
		this.center = center;
		mapView.refresh();
	}

	public void animateTo(GeoPoint center) {
		setCenter(center);
	}
}
