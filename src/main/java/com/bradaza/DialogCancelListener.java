/*
 * Dialog button handler that cancels the dialog it belongs to, closing it without any further
 * action on the holder.
 */
package com.bradaza;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	final OfflineMsgList.DeleteLongClickListener holder;

	DialogCancelListener(OfflineMsgList.DeleteLongClickListener holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
