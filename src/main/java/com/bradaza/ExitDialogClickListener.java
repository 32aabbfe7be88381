package com.bradaza;

import android.content.DialogInterface;

import com.bradaza.tool.SysApplication;

/**
 * Buttons of the exit prompt on Home: "确定" closes the app, "取消" only closes the prompt.
 */
class ExitDialogClickListener implements DialogInterface.OnClickListener {
	final Home home;

	ExitDialogClickListener(Home home) {
		this.home = home;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			SysApplication.getInstance().exit();
		} else {
			dialog.dismiss();
		}
	}
}
