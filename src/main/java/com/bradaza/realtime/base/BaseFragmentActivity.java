/*
 * FragmentActivity counterpart of BaseActivity: it registers itself in BaseApp's activity list on
 * creation when a BaseApp instance is set.
 */
package com.bradaza.realtime.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * activity基类
 * 
 */
public class BaseFragmentActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(BaseApp.getInstance() != null){
			BaseApp.getInstance().addActivity(this);
		}
	}
}
