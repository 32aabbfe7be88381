/*
 * Click listener that dismisses the Dialog passed to its constructor whenever the view it is
 * attached to is clicked.
 */
package com.bradaza.attendance;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final Activity activity;
	private final Dialog dialog;

	DialogDismissListener(Activity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
