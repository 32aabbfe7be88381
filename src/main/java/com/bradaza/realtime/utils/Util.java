package com.bradaza.realtime.utils;

import android.provider.Settings;

import com.bradaza.XApp;

/**
 * Small helpers of the live video screens.
 */
public class Util {

    /** The device's own id, sent in every request header. */
    public static String getImei() {
        return Settings.Secure.getString(XApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
