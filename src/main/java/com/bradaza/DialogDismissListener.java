/*
 * Dialog button handler that only dismisses the dialog, leaving the broadcast screen's state
 * untouched.
 */
package com.bradaza;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final Release_Broadcast broadcast;

	DialogDismissListener(Release_Broadcast broadcast) {
		this.broadcast = broadcast;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
