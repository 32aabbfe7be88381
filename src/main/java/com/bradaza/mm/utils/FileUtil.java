package com.bradaza.mm.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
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
	/**
	 * The file at relPath under the app's files folder, with its folder made.
	 */
	public static File getFile(Context context, String relPath) {
		File file = new File(context.getFilesDir(), relPath);
		file.getParentFile().mkdirs();
		return file;
	}

	public static void copyFile(String src, String dst) {
		try {
			FileInputStream in = new FileInputStream(src);
			try {
				FileOutputStream out = new FileOutputStream(dst);
				try {
					byte[] buf = new byte[8192];
					for (int count; (count = in.read(buf)) > 0;) {
						out.write(buf, 0, count);
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes the folder with everything in it.
	 */
	public static void deleteDir(String path) {
		File dir = new File(path);
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				deleteDir(file.getAbsolutePath());
			}
		}
		dir.delete();
	}
}
