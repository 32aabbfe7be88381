// Stand-in for the Baidu location SDK's client, a device with no receiver: once started it reports
// one fixed position to its listeners on the main thread, then again every scan span (1 s or more)
// and on each request, until stopped.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
	private static final double LATITUDE = 37.890277, LONGITUDE = 112.557183;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			if (!started)
				return;
			BDLocation location = new BDLocation(LATITUDE, LONGITUDE);
			for (BDLocationListener l : listeners)
				l.onReceiveLocation(location);
			if (option.scanSpan >= 1000)
				handler.postDelayed(this, option.scanSpan);
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started)
			return;
		started = true;
		handler.post(report);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}

	public boolean isStarted() {
		return started;
	}

	/** Asks for a fix now; 0 when one will come, 1 when the client is not started. */
	public int requestLocation() {
		if (!started)
			return 1;
		handler.removeCallbacks(report);
		handler.post(report);
		return 0;
	}
}
