package com.bradaza.map;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the main thread: GpsRefreshTask's what=1 fetches the device's position again.
 */
class RefreshHandler extends Handler {
	final CurrentGPSActivity activity;

	RefreshHandler(CurrentGPSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.fetchTracking();
			break;
		}
		super.handleMessage(msg);
	}
}
