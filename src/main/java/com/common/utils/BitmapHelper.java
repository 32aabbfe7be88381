package com.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.bradaza.mm.utils.BitmapUtil;

/**
 * Reading and turning pictures before they are shown or sent.
 */
public class BitmapHelper {

	/** The picture at path, made small enough to send (both sides within 1024 pixels). */
	public static Bitmap getBitmap(String path) {
		return BitmapUtil.decodeSampledBitmap(path);
	}

	/** The picture at path at its full size; null when it can't be decoded. */
	public static Bitmap decodeFile(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/** A copy of the bitmap turned clockwise by degree degrees. */
	public static Bitmap rotate(int degree, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
