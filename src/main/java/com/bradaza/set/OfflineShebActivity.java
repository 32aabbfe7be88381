package com.bradaza.set;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.bradaza.R;

/**
 * 设备离线页面: the settings callbacks open it when the device does not answer; the button
 * closes it.
 */
public class OfflineShebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offline_sheb);
		Button closeButton = (Button) findViewById(R.id.offline_close);
		closeButton.setOnClickListener(new OfflineFinishListener(this));
	}
}
