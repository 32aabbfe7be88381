/*
 * Posted with a delay by the fragment's toggleLoadingState. It hides the loading and error layouts
 * and shows the pull-to-refresh list.
 */
package com.bradaza.mm.fragment;

import android.view.View;

class ShowListRunnable implements Runnable {

	final TeacherStudentNewsFragment fragment;

	ShowListRunnable(TeacherStudentNewsFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadingLayout.setVisibility(View.GONE);
		fragment.errorLayout.setVisibility(View.GONE);
		fragment.listView.setVisibility(View.VISIBLE);
	}
}
