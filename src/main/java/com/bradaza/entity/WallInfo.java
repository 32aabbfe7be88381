/*
 * Holds one fence: id, centre latitude and longitude as doubles, and radius, name and alarm type
 * as strings, with plain accessors.
 */
package com.bradaza.entity;

/**
 * 围栏信息的实体
 *
 */
public class WallInfo {

	private String id;// 围栏ID
	private double OLat;// 纬度
	private double OLng;// 经度
	private String radius;// 范围
	private String name;// 名称
	private String AlarmType;// 警告类型
	
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public double getOLat() {
		return OLat;
	}
	public void setOLat(double oLat) {
		OLat = oLat;
	}
	public double getOLng() {
		return OLng;
	}
	public void setOLng(double oLng) {
		OLng = oLng;
	}
	/**
	 * The radius is a string, so callers must parse it before any distance math; its unit is not
	 * fixed here.
	 */
	public String getRadius() {
		return radius;
	}
	public void setRadius(String radius) {
		this.radius = radius;
	}
	public String getAlarmType() {
		return AlarmType;
	}
	public void setAlarmType(String alarmType) {
		AlarmType = alarmType;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
}
