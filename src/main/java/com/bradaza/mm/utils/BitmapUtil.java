package com.bradaza.mm.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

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

	/**
	 * Writes src as a JPEG of at most width x height pixels to dst and returns dst; src is deleted
	 * when deleteSrc is set. Returns src when it can't be decoded.
	 */
	public static String compressImage(String src, String dst, boolean deleteSrc, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(src, options);
		int sample = 1;
		while (options.outWidth / sample > width || options.outHeight / sample > height)
			sample *= 2;
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(src, options);
		if (bitmap == null || FileUtil.saveBitmap(dst, bitmap) == null)
			return src;
		if (deleteSrc)
			new File(src).delete();
		return dst;
	}
}
