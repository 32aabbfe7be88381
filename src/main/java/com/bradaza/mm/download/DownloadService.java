/*
 * Lazily creates a single DownloadManager under a lock and returns that same one to every caller;
 * the context goes unused.
 */
package com.bradaza.mm.download;

import android.content.Context;

/**
 * Holds the app's one download manager.
 */
public class DownloadService {

	private static DownloadManager downloadManager;

	public static synchronized DownloadManager getDownloadManager(Context context) {
		if (downloadManager == null) {
			downloadManager = new DownloadManager();
		}
		return downloadManager;
	}
}
