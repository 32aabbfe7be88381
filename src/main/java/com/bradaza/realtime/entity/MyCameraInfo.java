/*
 * Holds one camera as a flat, mostly string record that can cross Android components as a Parcel
 * and be turned into the Ezviz SDK's CameraInfo. Flag fields use "Y" for true, and the status is
 * kept as a decimal string, with helpers converting both. writeToParcel and MyCameraInfoCreator
 * must list the nineteen fields in the same order.
 */
package com.bradaza.realtime.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.videogo.openapi.bean.resp.CameraInfo;

public class MyCameraInfo implements Parcelable {
	public static final String TYPE_PERSONAL = "P";
	public static final String TYPE_SCHOOL = "S";
	public static final String TYPE_MINE = "M";
	public static final String TYPE_WONDERFUL = "O";
	
	public static final String DEVICE_INFO_ID = "device_info_id";
	public static final String CAMERA_ID = "camera_id";
	public static final String CAMERA_INFO = "camera_info";
	
	public static final String LIVE_TYPE = "live_type";
	
	public String deviceinfoId;
	public String deviceId;
	public String deviceSerial;
	public String deviceName;
	public String cameraId;
	public String cameraNo;
	public String cameraName;
	public String address;
	public String picUrl;
	public int likeCount;
	public int viewedCount;
	public String userId;
	public String introduction;
	public String deviceType;
	public String authority;
	public String playUrl;
	public String isLike;
	public String isCollected;
	public String status;
	
	
	/**
	 * Public means deviceType is "O" (TYPE_WONDERFUL); "P", "S" and "M" all return false.
	 */
	public boolean isPublic() {
		return !TextUtils.isEmpty(deviceType) && deviceType.equals(TYPE_WONDERFUL);
	}
	

	/**
	 * Copies identity and picture fields. A cameraNo of "3" becomes 3 and a null or empty one
	 * becomes 0, while a non-numeric value makes parseInt throw. Status is always set to 1 and
	 * defence, encryption and sharing to 0, whatever this object's own status holds.
	 */
	public CameraInfo convert2CameraInfo() {
		CameraInfo cameraInfo = new CameraInfo();
		cameraInfo.setCameraId(cameraId);
		cameraInfo.setCameraName(cameraName);
		if (!TextUtils.isEmpty(cameraNo)) {
			cameraInfo.setCameraNo(Integer.parseInt(cameraNo));
		} else {
			cameraInfo.setCameraNo(0);
		}
		cameraInfo.setDeviceId(deviceId);
		cameraInfo.setDeviceName(deviceName);
		cameraInfo.setDeviceSerial(deviceSerial);
		cameraInfo.setPicUrl(picUrl);
		cameraInfo.setStatus(1);
		cameraInfo.setDefence(0);
		cameraInfo.setIsEncrypt(0);
		cameraInfo.setIsShared(0);
		
		return cameraInfo;
	}
	
	/**
	 * Throws NumberFormatException when status is null or not an integer.
	 */
	public int getStatus() {
		return Integer.parseInt(status);
	}
	
	public void setStatus(int status) {
		this.status = new StringBuilder(String.valueOf(status)).toString();
	}
	
	public boolean hasCameraId() {
		return !TextUtils.isEmpty(cameraId);
	}
	
	/**
	 * Only the exact string "Y" counts; "y", "N" and null are all false.
	 */
	public boolean isLiked() {
		return !TextUtils.isEmpty(isLike) && isLike.equals("Y");
	}
	
	public boolean isFavorited() {
		return !TextUtils.isEmpty(isCollected) && isCollected.equals("Y");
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
		dest.writeString(cameraId);
		dest.writeString(cameraNo);
		dest.writeString(cameraName);
		dest.writeString(address);
		dest.writeString(picUrl);
		// likeCount and viewedCount are the only ints, written as the tenth and eleventh values.
		dest.writeInt(likeCount);
		dest.writeInt(viewedCount);
		dest.writeString(userId);
		dest.writeString(introduction);
		dest.writeString(deviceType);
		dest.writeString(authority);
		dest.writeString(playUrl);
		dest.writeString(isLike);
		dest.writeString(isCollected);
		dest.writeString(status);
	}

	public static final Creator<MyCameraInfo> CREATOR = new MyCameraInfoCreator();
	
}
