/*
 * Finishes the given activity after 300000 ms (5 × 60 × 1000) without a call to onActivity; the
 * constructor starts the countdown, each onActivity restarts it and shutdown cancels it.
 */
package com.fenletro.app.zxing.decode;

import android.app.Activity;
import android.os.Handler;

/**
 * 扫描页面5分钟没有识别到条码就关闭
 */
public final class InactivityTimer {
	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;
	private final Handler handler = new Handler();
	private final Runnable finisher;

	public InactivityTimer(final Activity activity) {
		finisher = new Runnable() {
			@Override
			public void run() {
				activity.finish();
			}
		};
		onActivity();
	}

	public void onActivity() {
		handler.removeCallbacks(finisher);
		handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
	}

	public void shutdown() {
		handler.removeCallbacks(finisher);
	}
}
