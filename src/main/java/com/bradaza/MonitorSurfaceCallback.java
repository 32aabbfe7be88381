/*
 * Logs each lifecycle event of the monitor screen's video surface under the DEBUG tag, together
 * with the screen's class name. Only the destroyed event does more than log.
 */
package com.bradaza;

import android.util.Log;
import android.view.SurfaceHolder;

class MonitorSurfaceCallback implements SurfaceHolder.Callback {
	final MonitorFullScreenActivity activity;
	MonitorSurfaceCallback(MonitorFullScreenActivity paramMonitorFullScreenActivity) {
		activity = paramMonitorFullScreenActivity;
	}
	@Override
	public void surfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1, int paramInt2, int paramInt3) {
		Log.d("DEBUG", activity.getLocalClassName() + " surfaceChanged");
	}

	@Override
	public void surfaceCreated(SurfaceHolder paramSurfaceHolder) {
		Log.d("DEBUG", activity.getLocalClassName() + " surfaceCreated");	
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder paramSurfaceHolder) {
		Log.d("DEBUG", activity.getLocalClassName() + " surfaceDestroyed");
		// On destruction, the surface view's drawing cache is also dropped.
		activity.videoSurface.destroyDrawingCache();
	}
}
