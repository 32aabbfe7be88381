/*
 * Dialog button handler that closes the dialog first and then asks the broadcast screen to show
 * its progress dialog.
 */
package com.bradaza;

import android.content.DialogInterface;

class DismissAndReloadListener implements DialogInterface.OnClickListener {
	final Release_Broadcast broadcast;

	DismissAndReloadListener(Release_Broadcast broadcast) {
		this.broadcast = broadcast;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		broadcast.showProgressDialog();
	}
}
