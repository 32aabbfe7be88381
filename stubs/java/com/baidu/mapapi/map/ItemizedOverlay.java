// Stand-in for the Baidu map SDK: a list of markers. Items may be added from any thread; the map
// draws them and hands taps to onTap.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ItemizedOverlay extends Overlay {
	final Drawable defaultMarker;
	final List<OverlayItem> items = new CopyOnWriteArrayList<OverlayItem>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		this.defaultMarker = defaultMarker;
	}

	public OverlayItem getItem(int index) {
		return items.get(index);
	}

	public void addItem(OverlayItem item) {
		items.add(item);
	}

	public void removeAll() {
		items.clear();
	}

	/** A tap on the item at index; true when handled. */
	protected boolean onTap(int index) {
		return false;
	}

	/** A tap on the map that hit no item of this overlay. */
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
