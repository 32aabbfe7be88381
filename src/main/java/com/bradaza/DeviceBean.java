/*
 * Plain holder of the camera connection values, all stored as strings.
 */
package com.bradaza;

/**
 * 摄像头参数：IP地址、端口(para5)、用户名、密码、通道
 */
public class DeviceBean {
	private String ipAddress;
	/**
	 * AppSettings parses this with Integer.parseInt as the login port, so it must hold a decimal
	 * integer.
	 */
	private String para5;
	private String userName;
	private String userPass;
	/**
	 * Also parsed with Integer.parseInt, as the preview channel number.
	 */
	private String channel;

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getPara5() {
		return para5;
	}

	public void setPara5(String para5) {
		this.para5 = para5;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPass() {
		return userPass;
	}

	public void setUserPass(String userPass) {
		this.userPass = userPass;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}
}
