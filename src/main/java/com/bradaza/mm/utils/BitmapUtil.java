package com.bradaza.mm.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Picture decoding that keeps big photos small enough to send.
 */
public class BitmapUtil {
	private static final int MAX_SIDE = 1024;

	/**
	 * Decodes the file, halving its size until both sides fit in 1024 pixels. Null when it can't be
	 * decoded.
	 */
	public static Bitmap decodeSampledBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE)
			sample *= 2;
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
