/*
 * Runnable that runs an XVersion check for MainActivity, passing false to check, on whatever
 * thread executes it.
 */
package com.bradaza.attendance;

import com.bradaza.entity.XVersion;

class VersionCheckRunnable implements Runnable {
	final MainActivity activity;

	VersionCheckRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new XVersion(activity).check(false);
	}
}
