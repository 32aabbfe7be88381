package com.common.utils;

import android.util.Log;

/**
 * Debug logging of the shared audio code.
 */
public class CLogUtils {

	public static void debug(String tag, String msg) {
		Log.d(tag, "" + msg);
	}

	public static void log(String tag, String msg) {
		Log.i(tag, "" + msg);
	}
}
