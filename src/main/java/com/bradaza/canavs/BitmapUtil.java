/*
 * Saves a bitmap to a full file path by splitting the path into the directory and file name that
 * ImageTools.saveBitmap takes.
 */
package com.bradaza.canavs;

import android.graphics.Bitmap;

import com.bradaza.qa.ImageTools;

import java.io.File;

/** 位图保存到给定路径（PNG） */
public class BitmapUtil {
	public static void saveBitmap(Bitmap bitmap, String path) {
		File file = new File(path);
		ImageTools.saveBitmap(bitmap, file.getParent(), file.getName());
	}
}
