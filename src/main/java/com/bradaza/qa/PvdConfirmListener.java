/*
 * Dialog button handler for PVDActivity that closes the clicked dialog first and then asks the
 * activity to show its reward dialog.
 */
package com.bradaza.qa;

import android.content.DialogInterface;

class PvdConfirmListener implements DialogInterface.OnClickListener {
	
	final PVDActivity activity;
	
	PvdConfirmListener(PVDActivity act) {
		this.activity = act;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.showRewardDialog();
	}
}
