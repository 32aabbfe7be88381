// Stand-in for the Alibaba OSS Android SDK 1.x: debug logging of the uploads, off until enabled.
package com.alibaba.sdk.android.oss.util;

import android.util.Log;

public class OSSLog {
    private static boolean enabled;

    public static void enableLog() {
        enabled = true;
    }

    public static void logD(String msg) {
        if (enabled) Log.d("OSS-Android-SDK", msg);
    }
}
