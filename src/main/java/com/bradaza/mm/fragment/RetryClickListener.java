/*
 * Error-layout tap handler: it shows the loading view, then reloads dynamics with refresh set so
 * the reply replaces the list.
 */
package com.bradaza.mm.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

	final TeacherStudentNewsFragment fragment;

	RetryClickListener(TeacherStudentNewsFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.toggleLoadingState(true, false);
		fragment.loadDynamics(true);
	}
}
