package com.bradaza.attendance;

import android.os.Bundle;
import android.os.Handler;

import com.bradaza.R;
import com.bradaza.realtime.base.BaseActivity;

/**
 * Splash: shows for a moment, then opens the main screen, or the login when nobody is signed in.
 */
public class SplashActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mm_activity_splash);
		new Handler().postDelayed(new SplashNavigateRunnable(this), 1500);
	}
}
