// Stand-in for the Baidu location SDK: the client's settings (only the report interval matters here).
package com.baidu.location;

public class LocationClientOption {
	int scanSpan;

	public void setOpenGps(boolean open) {
	}

	public void setAddrType(String type) {
	}

	public void setCoorType(String type) {
	}

	public void setScanSpan(int millis) {
		scanSpan = millis;
	}

	public void disableCache(boolean disable) {
	}
}
