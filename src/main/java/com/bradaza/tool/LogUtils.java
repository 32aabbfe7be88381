package com.bradaza.tool;

import android.util.Log;

/**
 * Log output for the whole app; every name below writes to android.util.Log.
 */
public class LogUtils {

	public static void log(String tag, String msg) {
		// Appending "" makes a null msg log as the text "null".
		Log.d(tag, msg + "");
	}

	public static void d(String tag, String msg) {
		log(tag, msg);
	}

	public static void debug(String tag, String msg) {
		log(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg + "");
	}
}
