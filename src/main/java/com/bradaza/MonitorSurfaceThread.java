/*
 * Background thread that passes the current video surface holder to the settings singleton and
 * restarts the preview, without calling init or login.
 */
package com.bradaza;

class MonitorSurfaceThread extends Thread {
	final MonitorFullScreenActivity activity;
	MonitorSurfaceThread(MonitorFullScreenActivity paramMonitorFullScreenActivity) {
		activity = paramMonitorFullScreenActivity;
    }
	@Override
	public void run() {
		AppSettings.getInstance().setSurfaceHolder(activity.videoSurface.getHolder());
		AppSettings.getInstance().startPreview();
	}
}
