/*
 * Writes debug log lines through android.util.Log while the static enabled flag is true.
 */
package com.bradaza.homeworkhelper.utils;

import android.util.Log;

public class LogUtils {

	private static boolean enabled = true;

	public static void debug(String tag, String msg) {
		if (enabled) {
			Log.d(tag, "" + msg);
		}
	}
}
