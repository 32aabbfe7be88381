/*
 * Holds only a public log tag taken from the class's simple name.
 */
package com.bradaza.realtime.utils;

public class FileUtil {

    public static final String TAG = FileUtil.class.getSimpleName();
}
