package com.bradaza.homeworkhelper.base;

import android.app.ListActivity;
import android.os.Bundle;

import com.bradaza.homeworkhelper.HelperApp;

/**
 * 继承自ListActivity的基类
 *
 */
public class HBaseListActivity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Same registration as the other base activities: handed to HelperApp.addActivity only
		// when an app instance exists.
		if(HelperApp.getInstance() != null) {
			HelperApp.getInstance().addActivity(this);
		}
	}
	
}
