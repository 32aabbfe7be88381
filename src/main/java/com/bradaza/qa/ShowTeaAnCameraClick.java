/*
 * Opens the camera screen for a result under request code 11 and passes pic_name test_2 in the
 * extras, so the camera screen receives that file name.
 */
package com.bradaza.qa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ShowTeaAnCameraClick implements View.OnClickListener {
	final ShowTeaAnActivity owner;

	ShowTeaAnCameraClick(ShowTeaAnActivity activity) { this.owner = activity; }

	public void onClick(View v) {
		
		Intent intent = new Intent(owner , UseCameraActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("pic_name", "test_2");
		intent.putExtras(bundle);
		owner.startActivityForResult(intent, 11);
	}
}
