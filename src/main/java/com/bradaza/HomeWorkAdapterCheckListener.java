/*
 * Copies a row checkbox's checked state into the home-work screen's selection list, at the row
 * position fixed when the listener was built.
 */
package com.bradaza;

import android.view.View;
import android.widget.CheckBox;

class HomeWorkAdapterCheckListener implements View.OnClickListener {
	final HomeWork.JobAdapter adapter;
	private final int position;
	HomeWorkAdapterCheckListener(HomeWork.JobAdapter paramJobAdapter, int paramint) {
		adapter = paramJobAdapter;
		position = paramint;
	}
	@Override
	public void onClick(View paramView) {
		CheckBox box = (CheckBox) paramView;
		adapter.homeWork.selectedFlags.set(position, box.isChecked());
	}
}
