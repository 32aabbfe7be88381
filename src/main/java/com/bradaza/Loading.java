/*
 * Wait screen that shows the "Prompt" extra and exposes its latest instance through a static
 * field.
 */
package com.bradaza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bradaza.tool.SysApplication;

public class Loading extends Activity {
	private TextView promptView; // 加载提示
	public static Loading instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);
		SysApplication.getInstance().addActivity(this);
		// Overwritten by each new Loading and never cleared here, so it can point at a screen that
		// has already finished.
		instance = this;
		promptView = (TextView) findViewById(R.id.Loading_TV);
		
		Intent intent = getIntent();		
		promptView.setText(intent.getStringExtra("Prompt"));	
		
	
	}
	
	
}
