// Stand-in for the Ezviz (videogo) open SDK: its log, written to the Android log (a debug, c info).
package com.videogo.util;

import android.util.Log;

public class LogUtil {

    public static void a(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void c(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
