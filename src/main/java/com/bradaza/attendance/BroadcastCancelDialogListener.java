/*
 * Cancel-button handler for the broadcast screen's dialogs. It only cancels the dialog, so nothing
 * is deleted or changed.
 */
package com.bradaza.attendance;

import android.content.DialogInterface;

class BroadcastCancelDialogListener implements DialogInterface.OnClickListener {

	private final BroadcastActivity activity;

	BroadcastCancelDialogListener(BroadcastActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
