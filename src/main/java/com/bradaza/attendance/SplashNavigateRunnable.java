/*
 * Leaves the splash screen, with a fade transition. Logged-in users go to the main screen and
 * everyone else goes to the login screen.
 */
package com.bradaza.attendance;

import android.content.Intent;

import com.bradaza.R;
import com.bradaza.mm.entity.XUser;

class SplashNavigateRunnable implements Runnable {

	private final SplashActivity activity;

	SplashNavigateRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (XUser.hasLogin()) {
			activity.startActivity(new Intent(activity, MainActivity.class));
		} else {
			activity.startActivity(new Intent(activity, LoginActivity.class));
		}
		activity.overridePendingTransition(R.anim.mm_activity_fade_in, R.anim.mm_activity_fade_out);
		// Finishing the splash removes it from the back stack, so pressing back on the next screen
		// does not return here.
		activity.finish();
	}
}
