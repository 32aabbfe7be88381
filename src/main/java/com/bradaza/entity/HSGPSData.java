package com.bradaza.entity;

/**
 * The device's last position as getTracking returns it; latitude and longitude are numbers in
 * text, in degrees.
 */
public class HSGPSData {
	private String latitude; //纬度
	private String longitude; //经度
	private String status; //设备状态
	private String battery; //电量
	private String loactionType; //定位方式
	private String deviceUtcDate; //定位时间

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getStatus() {
		return status;
	}

	public String getBattery() {
		return battery;
	}

	public String getLoactionType() {
		return loactionType;
	}

	public String getDeviceUtcDate() {
		return deviceUtcDate;
	}
}
