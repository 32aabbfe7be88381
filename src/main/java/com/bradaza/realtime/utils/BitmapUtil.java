/*
 * Holds only a private log tag taken from the class's simple name.
 */
package com.bradaza.realtime.utils;

public class BitmapUtil {

    private static final String TAG = BitmapUtil.class.getSimpleName();
}
