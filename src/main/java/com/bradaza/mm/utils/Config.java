package com.bradaza.mm.utils;

import android.content.Context;

import java.io.File;

/**
 * Where pictures taken or compressed for a post are kept until they are sent.
 */
public class Config {

	public static File getTempPicDir(Context context) {
		File dir = new File(context.getFilesDir(), "temp_pic");
		dir.mkdirs();
		return dir;
	}

	/**
	 * A new file name in the temp picture folder.
	 */
	public static File createImageFile(Context context) {
		return new File(getTempPicDir(context), System.currentTimeMillis() + ".jpg");
	}
}
