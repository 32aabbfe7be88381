package com.bradaza.mm.download;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts file downloads and keeps the list of those started.
 */
public class DownloadManager {

	private final List<DownloadInfo> downloadInfoList = new ArrayList<DownloadInfo>();

	public List<DownloadInfo> getDownloadInfoList() {
		return downloadInfoList;
	}

	/**
	 * Downloads url to target; callback hears the progress and gets the file.
	 */
	public void addDownload(String url, String fileName, String target, boolean autoResume, boolean autoRename,
			RequestCallBack<File> callback) throws DbException {
		downloadInfoList.add(new DownloadInfo(url, target));
		new HttpUtils().download(url, target, autoResume, autoRename, callback);
	}
}
