package com.bradaza;

import android.content.Intent;

/**
 * Leaves the start screen for Login once the version check lets the user in.
 */
class WelcomeStartRunnable implements Runnable {
	final Welcome welcome;

	WelcomeStartRunnable(Welcome welcome) {
		this.welcome = welcome;
	}

	@Override
	public void run() {
		welcome.startActivity(new Intent(welcome, Login.class));
		welcome.finish();
	}
}
