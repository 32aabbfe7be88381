/*
 * Click handler for ShowStuQuesActivity that opens UseCameraActivity with the extra pic_name set
 * to silu and starts it for a result under request code 11.
 */
package com.bradaza.qa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ShowStuQuesCameraListener implements View.OnClickListener {
	
	final ShowStuQuesActivity activity;
	
	ShowStuQuesCameraListener(ShowStuQuesActivity act) {
		this.activity = act;
	}
	
	// 相机调用
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, UseCameraActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("pic_name", "silu");
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 11);
    }
}
