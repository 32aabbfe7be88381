// Stand-in for the Baidu map SDK's engine manager: there is no engine to start, so init only
// keeps the key and listener and answers that it is ready.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	private String key;
	private MKGeneralListener listener;

	public BMapManager(Context context) {
	}

	public boolean init(String key, MKGeneralListener listener) {
		this.key = key;
		this.listener = listener;
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
