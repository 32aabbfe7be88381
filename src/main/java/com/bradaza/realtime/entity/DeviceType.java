/*
 * Represents the school ("S") or personal ("P") choice used as a filter, with a fixed two-entry
 * list, lookups by code, and Parcel support mirrored by DeviceTypeCreator. Equality and hashing
 * compare both code and name.
 */
package com.bradaza.realtime.entity;

import android.os.Parcel;
import android.text.TextUtils;

import java.util.ArrayList;

public class DeviceType implements IFilter {
	public String code;
	public String name;
	
	public DeviceType() {
		
	}
	
	public DeviceType(String code, String name) {
		this.code = code;
		this.name = name;
	}
	
	public static ArrayList<DeviceType> loadDeviceType() {
		ArrayList<DeviceType> deviceTypes = new ArrayList<DeviceType>();
		deviceTypes.add(new DeviceType("S", "学校"));
		deviceTypes.add(new DeviceType("P", "个人"));
		
		return deviceTypes;
	}
	
	/**
	 * Both this method and loadDeviceDeviceType return a new personal ("P") entry on each call.
	 */
	public static DeviceType loadStudentDeviceType() {
		return new DeviceType("P", "个人");
	}
	
	public static DeviceType loadDeviceDeviceType() {
		return new DeviceType("P", "个人");
	}
	
	/**
	 * Decides by code only, so a "P" entry with any name counts as personal, and a null code is
	 * false.
	 */
	public boolean isPersonal() {
		return !TextUtils.isEmpty(code) && code.equals("P");
	}
	
	/**
	 * Returns a fresh instance from loadDeviceType, or null when the code is null or neither "S"
	 * nor "P".
	 */
	public static DeviceType findByCode(String code) {
		ArrayList<DeviceType> deviceTypes = loadDeviceType();
		for (DeviceType deviceType : deviceTypes) {
			if (deviceType.code.equals(code)) {
				return deviceType;
			}
		}
		return null;
	}
	 @Override
	public String getCode() {
        return code; 
    }
	 @Override
	public String getName() {
        return name; 
    }
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(name);
	}
	
	public static final Creator<DeviceType> CREATOR = new DeviceTypeCreator();
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((code == null) ? 0 : code.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof DeviceType))
			return false;
		DeviceType other = (DeviceType) obj;
		if (code == null) {
			if (other.code != null)
				return false;
		} else if (!code.equals(other.code))
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		return true;
	}
}
