/*
 * Click handler bound to one row of the file list. It copies that row's file path and file name
 * onto the broadcast screen, then shows the download confirmation. Position is fixed when the
 * listener is built, so each row has its own instance.
 */
package com.bradaza;

import android.view.View;

import com.bradaza.entity.HSFileData;

class FileItemClickListener implements android.view.View.OnClickListener {
	final Release_Broadcast.FileAdapter holder;
	private final int position;

	FileItemClickListener(Release_Broadcast.FileAdapter holder, int position) {
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		holder.outer.remotePath = ((HSFileData) holder.outer.fileList
				.get(position)).getFilePath();
		holder.outer.tempPath = ((HSFileData) holder.outer.fileList
				.get(position)).getFileName();
		holder.outer.showDownloadConfirm();
	}
}
