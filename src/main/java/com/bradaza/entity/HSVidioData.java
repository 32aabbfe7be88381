package com.bradaza.entity;

/**
 * A school camera of the video list, with what is needed to log in to it.
 */
public class HSVidioData {

	private String vidioName;
	private String ipAddress;
	private String para5;
	private String userName;
	private String userPass;
	private String channel;

	public String getVidioName() {
		return vidioName;
	}
	public String getIpAddress() {
		return ipAddress;
	}
	public String getPara5() {
		return para5;
	}
	public String getUserName() {
		return userName;
	}
	public String getUserPass() {
		return userPass;
	}
	public String getChannel() {
		return channel;
	}
}
