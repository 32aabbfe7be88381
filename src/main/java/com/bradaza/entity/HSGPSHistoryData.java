package com.bradaza.entity;

/**
 * One point of a getHistoryList track: lat and lng in degrees (as text) and its time.
 */
public class HSGPSHistoryData {
	private String lat; //纬度
	private String lng; //经度
	private String date; //时间

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

	public String getDate() {
		return date;
	}
}
