/*
 * Background thread that stops the preview and cancels the monitor screen's timer, so no further
 * ticks are posted.
 */
package com.bradaza;

class MonitorReleaseThread extends Thread {
	final MonitorFullScreenActivity activity;
	
	MonitorReleaseThread(MonitorFullScreenActivity paramMonitorFullScreenActivity) {
		activity = paramMonitorFullScreenActivity;
	}

	@Override
	public void run() {
		AppSettings.getInstance().stopPreview();
		activity.timer.cancel();
	}
}
