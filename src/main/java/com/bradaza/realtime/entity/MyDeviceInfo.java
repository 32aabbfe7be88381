/*
 * Holds one device record as plain strings, including cameraCount, and passes it between Android
 * components as a Parcel rebuilt by MyDeviceInfoCreator in the same ten-field order.
 */
package com.bradaza.realtime.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class MyDeviceInfo implements Parcelable {
	public static final String DEVICE_INFO = "device_info";
	public static final String DEVICE_SERIAL = "device_serial";
	public String deviceinfoId;
	public String deviceId;
	public String deviceSerial;
	public String deviceName;
	public String address;
	public String userId;
	public String introduction;
	public String deviceType;
	public String authority;
	public String cameraCount;
	
	
	/**
	 * Uses the same rule as MyCameraInfo.isPublic: only deviceType "O" is public, so "P", "S",
	 * null or empty return false.
	 */
	public boolean isPublic() {
		return !TextUtils.isEmpty(deviceType) && deviceType.equals(MyCameraInfo.TYPE_WONDERFUL);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(deviceinfoId);
		dest.writeString(deviceId);
		dest.writeString(deviceSerial);
		dest.writeString(deviceName);
		dest.writeString(address);
		dest.writeString(userId);
		dest.writeString(introduction);
		dest.writeString(deviceType);
		dest.writeString(authority);
		dest.writeString(cameraCount);
	}
	
	public static final Creator<MyDeviceInfo> CREATOR = new MyDeviceInfoCreator();

	
}
