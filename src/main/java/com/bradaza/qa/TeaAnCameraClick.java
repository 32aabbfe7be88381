/*
 * Opens the camera screen for a result under request code 11 and passes pic_name daan, the name
 * the submit handler later expects for the answer photo.
 */
package com.bradaza.qa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class TeaAnCameraClick implements View.OnClickListener {
	final TeaAnActivity owner;

	TeaAnCameraClick(TeaAnActivity owner) { this.owner = owner; }

	public void onClick(View v) {
		
		Intent intent = new Intent(owner , UseCameraActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("pic_name", "daan");
		intent.putExtras(bundle);
		owner.startActivityForResult(intent, 11);
	}
}
