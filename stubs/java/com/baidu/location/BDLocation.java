// Stand-in for the Baidu location SDK: one fix (position in degrees, no address lookup).
package com.baidu.location;

public class BDLocation {
	private final double latitude;
	private final double longitude;

	BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return 0f;
	}

	public float getDerect() {
		return 0f;
	}

	public String getAddrStr() {
		return "";
	}
}
