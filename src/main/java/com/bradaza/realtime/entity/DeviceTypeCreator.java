/*
 * Rebuilds a DeviceType from a Parcel by reading code then name, matching
 * DeviceType.writeToParcel; reading in another order would swap the two fields.
 */
package com.bradaza.realtime.entity;

import android.os.Parcel;
import android.os.Parcelable;

class DeviceTypeCreator implements Parcelable.Creator<DeviceType> {
	@Override
	public DeviceType createFromParcel(Parcel source) {
		DeviceType deviceType = new DeviceType();
		deviceType.code = source.readString();
		deviceType.name = source.readString();
		
		return deviceType;
	}

	@Override
	public DeviceType[] newArray(int size) {
		return new DeviceType[size];
	}
}
