/*
 * Dialog button handler that dismisses its dialog and does nothing else.
 */
package com.bradaza.pay;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final ModulePay activity;

	CancelClickListener(ModulePay modulePay) {
		this.activity = modulePay;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
