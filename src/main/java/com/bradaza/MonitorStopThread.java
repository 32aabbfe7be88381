/*
 * Background thread that logs out through the settings singleton and then releases it, in that
 * order.
 */
package com.bradaza;

class MonitorStopThread extends Thread {
	final MonitorFullScreenActivity activity;
	MonitorStopThread(MonitorFullScreenActivity paramMonitorFullScreenActivity) {
		activity = paramMonitorFullScreenActivity;
	}
	@Override
	public void run() {
		AppSettings.getInstance().logout();
		AppSettings.getInstance().release();
	}
}
