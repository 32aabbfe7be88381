/*
 * Takes one photo with the system camera, saves it under the name given in "pic_name" in the
 * school image folder, returns its path and finishes.
 */
package com.bradaza.qa;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

/**
 * 拍照：调用系统相机，把照片存为 /school/image/<pic_name>.jpg，并以 "image_path" 返回其路径。
 */
public class UseCameraActivity extends Activity {

	private String picName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		picName = getIntent().getStringExtra("pic_name");
		// No output location is passed, so the camera returns only a small bitmap in the result's
		// "data" extra.
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On cancel or missing extras no result is set, so the caller sees RESULT_CANCELED; finish
		// runs in every case.
		if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
			String dir = Environment.getExternalStorageDirectory() + "/school/image";
			ImageTools.saveBitmap((Bitmap) data.getExtras().get("data"), dir, picName + ".jpg");
			Intent result = new Intent();
			result.putExtra("image_path", dir + "/" + picName + ".jpg");
			setResult(RESULT_OK, result);
		}
		finish();
	}
}
