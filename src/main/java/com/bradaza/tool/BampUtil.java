package com.bradaza.tool;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Scales a bitmap to the given width and height.
 */
public class BampUtil {

	public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale((float) width / w, (float) height / h);
		return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
	}
}
