/*
 * Holds the external storage root path, read once when the class is first loaded.
 */
package com.bradaza.map;

import android.os.Environment;

public class SDTool {

	 public final static String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
}
