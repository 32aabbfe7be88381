package com.bradaza.homeworkhelper.base;

import android.app.ListActivity;
import android.os.Bundle;

import com.bradaza.XApp;

/**
 * 继承自ListActivity的基类
 *
 */
public class HBaseListActivity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Same registration as the other base activities: handed to XApp.addActivity only
		// when an app instance exists.
		if(XApp.getInstance() != null) {
			XApp.getInstance().addActivity(this);
		}
	}
	
}
