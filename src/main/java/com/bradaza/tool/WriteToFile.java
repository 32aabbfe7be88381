package com.bradaza.tool;

import java.io.File;
import java.io.FileOutputStream;

import android.os.Environment;

/**
 * Appends a line to school/exception.txt on the external storage (Login creates the file). A
 * failure to write is ignored, so a caller's catch block never throws from here.
 */
public class WriteToFile {

	public static void write(String msg) {
		try {
			File file = new File(Environment.getExternalStorageDirectory()
					+ "/school/exception.txt");
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file, true);
			try {
				out.write((msg + "\n").getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (Exception e) {
		}
	}

	public static void writeLog(String msg) {
		write(msg);
	}

	public static void log(String msg) {
		write(msg);
	}
}
