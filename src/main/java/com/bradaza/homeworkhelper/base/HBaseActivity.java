package com.bradaza.homeworkhelper.base;

import android.app.Activity;
import android.os.Bundle;

import com.bradaza.homeworkhelper.HelperApp;

public class HBaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hands this activity to HelperApp.addActivity. This is skipped when no app instance
		// exists.
		if(HelperApp.getInstance() != null) {
			HelperApp.getInstance().addActivity(this);
		}
	}

}
