/*
 * Background thread that sets up the video link. It gives the shared settings singleton the device
 * read from the monitor screen and the video surface's holder, and then calls init, login and
 * startPreview in that order.
 */
package com.bradaza;

class MonitorInitThread extends Thread {
    final MonitorFullScreenActivity activity;

    MonitorInitThread(MonitorFullScreenActivity paramMonitorFullScreenActivity) {
        activity = paramMonitorFullScreenActivity;
    }

    @Override
    public void run() {
        AppSettings.getInstance().setDevice(activity.readDeviceBean());
        AppSettings.getInstance().setSurfaceHolder(activity.videoSurface.getHolder());
        AppSettings.getInstance().init();
        AppSettings.getInstance().login();
        AppSettings.getInstance().startPreview();
	}
}
