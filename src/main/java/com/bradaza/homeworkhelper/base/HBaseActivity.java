package com.bradaza.homeworkhelper.base;

import android.app.Activity;
import android.os.Bundle;

import com.bradaza.XApp;

public class HBaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hands this activity to XApp.addActivity. This is skipped when no app instance
		// exists.
		if(XApp.getInstance() != null) {
			XApp.getInstance().addActivity(this);
		}
	}

}
