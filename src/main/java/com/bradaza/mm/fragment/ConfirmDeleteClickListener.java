/*
 * Click handler for the confirmation dialog's delete button. It closes the dialog, then asks the
 * fragment to delete the dynamic, using the id and person code captured when the dialog was built.
 */
package com.bradaza.mm.fragment;

import android.app.Dialog;
import android.view.View;

class ConfirmDeleteClickListener implements View.OnClickListener {

	final TeacherStudentNewsFragment fragment;
	private final Dialog dialog;
	private final String dynamicId;
	private final String personCode;

	ConfirmDeleteClickListener(TeacherStudentNewsFragment fragment, Dialog dialog, String dynamicId,
							   String personCode) {
		super();
		this.fragment = fragment;
		this.dialog = dialog;
		this.dynamicId = dynamicId;
		this.personCode = personCode;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		fragment.deleteDynamic(dynamicId, personCode);
	}
}
