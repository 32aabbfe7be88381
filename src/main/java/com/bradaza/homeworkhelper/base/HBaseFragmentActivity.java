package com.bradaza.homeworkhelper.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.bradaza.XApp;

public class HBaseFragmentActivity extends FragmentActivity {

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
