/*
 * Handler that turns download status messages into UI updates on the broadcast screen. what -1
 * closes the progress dialog and toasts the error text from the message data. 0 sets the bar
 * maximum and falls through to 1, which shows the downloaded length and a percentage. 2 closes the
 * dialog, announces success and opens the saved file.
 */
package com.bradaza;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;

class DownloadProgressHandler extends Handler {
	final Release_Broadcast broadcast;

	DownloadProgressHandler(Release_Broadcast broadcast) {
		this.broadcast = broadcast;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages are ignored once the handling thread has been interrupted.
		if (!Thread.currentThread().isInterrupted()) {
			switch (msg.what) {
			/** 数据加载失败 **/
			case -1:
				broadcast.progressDialog.dismiss();
				Toast.makeText(broadcast, msg.getData().getString("error"), Toast.LENGTH_LONG)
						.show();
				break;
			/** 下载中 **/
			case 0:
				broadcast.progressBar.setMax(broadcast.fileLength);
			case 1:
				broadcast.progressBar.setProgress(broadcast.downloadedLength);
				// Widening to long before multiplying keeps the product from overflowing int:
				// 30,000,000 of 60,000,000 bytes gives 3,000,000,000 / 60,000,000 = 50.
				int percentDownloaded = (int) ((long) broadcast.downloadedLength * 100
						/ broadcast.fileLength);
				broadcast.progressText.setText((new StringBuilder(
						String.valueOf(percentDownloaded))).append("%")
						.toString());
				break;
			/** 下载完成 **/
			case 2:
				broadcast.progressDialog.dismiss();
				Toast.makeText(
						broadcast,
						(new StringBuilder(String
								.valueOf(broadcast.tempPath)))
								.append("下载成功").toString(), Toast.LENGTH_LONG).show();
				// Opens the downloaded copy on the external storage (/sdcard/) by fileName.
				File file = new File((new StringBuilder(android.os.Environment.getExternalStorageDirectory() + "/"))
						.append(broadcast.fileName).toString());
				broadcast.openFile(file);
				break;
			}
		}

		super.handleMessage(msg);
	}
}
