// Stand-in for the Hikvision network SDK (HCNetSDK): no device engine, so no camera is ever reached.
// Only the members AppSettings calls; logins fail and nothing streams.
package com.hikvision.netsdk;

public class HCNetSDK {
	public static final int NET_DVR_SYSHEAD = 1;
	private static final HCNetSDK INSTANCE = new HCNetSDK();

	public static HCNetSDK getInstance() {
		return INSTANCE;
	}

	public boolean NET_DVR_Init() {
		return true;
	}

	public boolean NET_DVR_Cleanup() {
		return true;
	}

	/** Returns the login handle, -1 when the device can't be reached (always, here). */
	public int NET_DVR_Login_V30(String ip, int port, String user, String password, NET_DVR_DEVICEINFO_V30 info) {
		return -1;
	}

	public boolean NET_DVR_Logout_V30(int userId) {
		return false;
	}

	/** Returns the preview handle, -1 on failure (always, here). */
	public int NET_DVR_RealPlay_V30(int userId, NET_DVR_CLIENTINFO clientInfo, RealPlayCallBack callBack, boolean blocked) {
		return -1;
	}

	public boolean NET_DVR_StopRealPlay(int playHandle) {
		return false;
	}
}
