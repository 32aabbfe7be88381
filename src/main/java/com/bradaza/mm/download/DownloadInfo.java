package com.bradaza.mm.download;

import android.os.Environment;

/**
 * One download: where from and where to.
 */
public class DownloadInfo {

	final String downloadUrl;
	final String fileSavePath;

	DownloadInfo(String downloadUrl, String fileSavePath) {
		this.downloadUrl = downloadUrl;
		this.fileSavePath = fileSavePath;
	}

	/**
	 * The folder downloads go to, ending in '/'.
	 */
	public static String getFileDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/School/download/";
	}
}
