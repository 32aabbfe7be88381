package com.bradaza.attendance;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final PayDetailActivity activity;
	private final Dialog dialog;

	DialogDismissListener(PayDetailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
