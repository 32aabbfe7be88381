/*
 * Rebuilds a MyDeviceInfo from a Parcel, reading all ten strings in the order
 * MyDeviceInfo.writeToParcel writes them, so the two lists must change together.
 */
package com.bradaza.realtime.entity;

import android.os.Parcel;
import android.os.Parcelable;

class MyDeviceInfoCreator implements Parcelable.Creator<MyDeviceInfo> {
	@Override
	public MyDeviceInfo createFromParcel(Parcel source) {
		MyDeviceInfo info = new MyDeviceInfo();
		info.deviceinfoId = source.readString();
		info.deviceId = source.readString();
		info.deviceSerial = source.readString();
		info.deviceName = source.readString();
		info.address = source.readString();
		info.userId = source.readString();
		info.introduction = source.readString();
		info.deviceType = source.readString();
		info.authority = source.readString();
		// cameraCount stays a string here, as it does in writeToParcel; neither side parses it as
		// a number.
		info.cameraCount = source.readString();

		return info;
	}

	@Override
	public MyDeviceInfo[] newArray(int size) {
		return new MyDeviceInfo[size];
	}
}
