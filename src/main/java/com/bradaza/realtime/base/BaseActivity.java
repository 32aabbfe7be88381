/*
 * Registers each subclass activity in BaseApp's activity list on creation, unless no BaseApp
 * instance has been set.
 */
package com.bradaza.realtime.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * activity基类
 * 
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(BaseApp.getInstance() != null){
			BaseApp.getInstance().addActivity(this);
		}
	}

}
