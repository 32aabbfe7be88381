/*
 * Copies a job list row checkbox's checked state into the home-work screen's shared selection
 * list, at the listener's fixed row position.
 */
package com.bradaza;

import android.view.View;
import android.widget.CheckBox;

class HomeWorkCheckBoxListener implements View.OnClickListener {
	final HomeWork.JobListAdapter adapter;
	private final int position;
	HomeWorkCheckBoxListener(HomeWork.JobListAdapter paramJobListAdapter, int paramint2) {
		adapter = paramJobListAdapter;
		position = paramint2;
	}

	@Override
	public void onClick(View paramView) {
		CheckBox box = (CheckBox) paramView;
		adapter.homeWork.selectedFlags.set(position, box.isChecked());
	}
}
