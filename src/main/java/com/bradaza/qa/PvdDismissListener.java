/*
 * Dialog button handler for PVDActivity whose click only dismisses the dialog, without calling
 * back into the activity.
 */
package com.bradaza.qa;

import android.content.DialogInterface;

class PvdDismissListener implements DialogInterface.OnClickListener {
	
	final PVDActivity activity;
	
	PvdDismissListener(PVDActivity act) {
		this.activity = act;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
