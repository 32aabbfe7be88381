package com.bradaza.tool;

import java.io.File;

import android.os.Environment;

/**
 * Deletes files: one file, the files of a folder, or the voice and image folders under school/
 * (the ones Login makes).
 */
public class FileDealTool {

	public static void deleteFile(File file) {
		if (file != null && file.exists()) {
			file.delete();
		}
	}

	public static void deleteFiles(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				deleteFiles(file);
			}
			file.delete();
		}
	}

	public static void cleanUp() {
		String root = Environment.getExternalStorageDirectory() + "/school";
		deleteFiles(new File(root + "/voice"));
		deleteFiles(new File(root + "/image"));
	}
}
