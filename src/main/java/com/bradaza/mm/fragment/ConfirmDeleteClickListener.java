package com.bradaza.mm.fragment;

import android.app.Dialog;
import android.view.View;

class ConfirmDeleteClickListener implements View.OnClickListener {

	final TeacherStudentNewsFragment fragment;
	private final Dialog dialog;
	private final String dynamicId;
	private final String personCode;

	ConfirmDeleteClickListener(TeacherStudentNewsFragment f, Dialog d, String dynamicId,
							   String personCode) {
		super();
		this.fragment = f;
		this.dialog = d;
		this.dynamicId = dynamicId;
		this.personCode = personCode;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		fragment.deleteDynamic(dynamicId, personCode);
	}
}
