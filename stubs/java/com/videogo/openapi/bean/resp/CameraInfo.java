// Stand-in for the Ezviz (videogo) open SDK: a camera as the SDK describes it (the setters the app calls).
package com.videogo.openapi.bean.resp;

/**
 * Stores each value passed to its setters in a private field and has no getters to read them back.
 */
public class CameraInfo {
    private String cameraId, cameraName, deviceId, deviceName, deviceSerial, picUrl;
    private int cameraNo, status, defence, isEncrypt, isShared;

    public void setCameraId(String cameraId) { this.cameraId = cameraId; }
    public void setCameraName(String cameraName) { this.cameraName = cameraName; }
    public void setCameraNo(int cameraNo) { this.cameraNo = cameraNo; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    public void setDeviceSerial(String deviceSerial) { this.deviceSerial = deviceSerial; }
    public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
    public void setStatus(int status) { this.status = status; }
    public void setDefence(int defence) { this.defence = defence; }
    public void setIsEncrypt(int isEncrypt) { this.isEncrypt = isEncrypt; }
    public void setIsShared(int isShared) { this.isShared = isShared; }
}
