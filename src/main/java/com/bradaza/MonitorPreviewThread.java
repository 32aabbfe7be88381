/*
 * Background thread that hands the current video surface holder to the settings singleton and
 * starts the preview, without calling init or login.
 */
package com.bradaza;

class MonitorPreviewThread extends Thread {
	final MonitorFullScreenActivity activity;
	MonitorPreviewThread(MonitorFullScreenActivity paramMonitorFullScreenActivity) {
		activity=paramMonitorFullScreenActivity;
	}

	@Override
	public void run() {
		AppSettings.getInstance().setSurfaceHolder(activity.videoSurface.getHolder());
		AppSettings.getInstance().startPreview();
	}
}
