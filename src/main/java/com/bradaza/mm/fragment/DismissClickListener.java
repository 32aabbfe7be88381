/*
 * Click handler for the delete dialog's cancel button: it only dismisses the dialog, so no delete
 * request is sent.
 */
package com.bradaza.mm.fragment;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final TeacherStudentNewsFragment fragment;
	private final Dialog dialog;

	DismissClickListener(TeacherStudentNewsFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
