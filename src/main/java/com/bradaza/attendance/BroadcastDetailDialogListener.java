/*
 * Button handler inside the broadcast detail dialog. It closes the dialog, then passes the stored
 * title and content to the activity's downloadFile.
 */
package com.bradaza.attendance;

import android.app.Dialog;
import android.view.View;

class BroadcastDetailDialogListener  implements View.OnClickListener {

	private final BroadcastDetailActivity activity;
	private final Dialog dialog;
	private final String title;
	private final String content;

	BroadcastDetailDialogListener(BroadcastDetailActivity activity, Dialog dialog, String title, String content) {
		this.activity = activity;
		this.dialog = dialog;
		this.title = title;
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		// Dismissing first keeps the dialog from staying over the screen while the download
		// starts.
		dialog.dismiss();
		activity.downloadFile(title, content);
	}
}
