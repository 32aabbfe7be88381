/*
 * Records the spot the user taps on the map as WallManagerActivity's wall position and places a
 * marker there. Long presses and double taps are ignored.
 */
package com.bradaza.set;

import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

// 地图单击事件
class WallManagerMapTouchListener implements MKMapTouchListener {

    final WallManagerActivity activity;

    WallManagerMapTouchListener(final WallManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLongClick(GeoPoint point) {
    }

    @Override
    public void onMapDoubleClick(GeoPoint point) {
    }

    @Override
    public void onMapClick(GeoPoint point) {
        // GeoPoint gives coordinates in millionths of a degree. For example, 39904200 divided by
        // 1E6 is 39.9042 degrees.
        int oLat = point.getLatitudeE6();
        int oLon = point.getLongitudeE6();
        activity.lat = oLat / 1E6;
        activity.lon = oLon / 1E6;
        // The marker receives the raw integer values, while the activity's lat and lon hold the
        // degree doubles.
        activity.addMarker(oLat, oLon, "");
    }
}
