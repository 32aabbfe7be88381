/*
 * Holds one shared path: a formats folder at the external storage root, ending in a slash.
 */
package com.bradaza.qa;

import android.os.Environment;

public class FileUtils {

   public static String formatDir = Environment.getExternalStorageDirectory() + "/formats/";
}
