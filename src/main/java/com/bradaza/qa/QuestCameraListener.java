/*
 * Click handler for AddPicActivity that opens UseCameraActivity with the extra pic_name set to
 * quest and starts it for a result under request code 11.
 */
package com.bradaza.qa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class QuestCameraListener implements View.OnClickListener {
	
	final AddPicActivity activity;
	
	QuestCameraListener(AddPicActivity act) {
		this.activity = act;
	}
	
	// 增加相机调用
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, UseCameraActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("pic_name", "quest");
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 11);
    }
}
