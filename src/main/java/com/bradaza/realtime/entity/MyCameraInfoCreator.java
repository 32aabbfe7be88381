/*
 * Rebuilds a MyCameraInfo from a Parcel by reading the nineteen fields in exactly the order
 * MyCameraInfo.writeToParcel writes them.
 */
package com.bradaza.realtime.entity;

import android.os.Parcel;
import android.os.Parcelable;

class MyCameraInfoCreator implements Parcelable.Creator<MyCameraInfo> {
	@Override
	public MyCameraInfo createFromParcel(Parcel source) {
		MyCameraInfo info = new MyCameraInfo();
		info.deviceinfoId = source.readString();
		info.deviceId = source.readString();
		info.deviceSerial = source.readString();
		info.deviceName = source.readString();
		info.cameraId = source.readString();
		info.cameraNo = source.readString();
		info.cameraName = source.readString();
		info.address = source.readString();
		info.picUrl = source.readString();
		// The two ints sit between picUrl and userId; reading a string here instead would misalign
		// every later field.
		info.likeCount = source.readInt();
		info.viewedCount = source.readInt();
		info.userId = source.readString();
		info.introduction = source.readString();
		info.deviceType = source.readString();
		info.authority = source.readString();
		info.playUrl = source.readString();
		
		// The like, favorite and status values come last, so a new field has to be appended on
		// both sides at the same position.
		info.isLike = source.readString();
		info.isCollected = source.readString();
		info.status = source.readString();
		
		return info;
	}

	@Override
	public MyCameraInfo[] newArray(int size) {
		return new MyCameraInfo[size];
	}
}
