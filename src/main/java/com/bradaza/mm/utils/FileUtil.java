package com.bradaza.mm.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers: saving pictures and checking external storage.
 */
public class FileUtil {

	/**
	 * Writes the bitmap to path as PNG (JPEG for a .jpg name), making its folder first. Returns the
	 * path, or null when the bitmap is null or the file can't be written.
	 */
	public static String saveBitmap(String path, Bitmap bitmap) {
		if (bitmap == null)
			return null;
		File file = new File(path);
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(path.endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 90, out);
			} finally {
				out.close();
			}
			return path;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static boolean isSdcardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
