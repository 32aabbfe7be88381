/*
 * Applies the select-all checkbox to every row. When it is checked, each selection flag up to the
 * adapter's count becomes true; otherwise each becomes false. The adapter is then refreshed so the
 * rows redraw their checkboxes.
 */
package com.bradaza;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {
	final HomeWork homeWork;
	SelectAllClickListener(HomeWork paramHomeWork) {
		homeWork = paramHomeWork;
	}

	@Override
	public void onClick(View paramView) {
		int i = 0;
		if (homeWork.selectAllBox.isChecked()) {
			// The loop bound is the adapter's count, so selectedFlags must hold at least that many
			// entries.
			for (; i < homeWork.listAdapter.getCount(); i++) {
				// Only flags that differ from the target value are written.
				if (!((Boolean) homeWork.selectedFlags.get(i)).booleanValue()) {
					homeWork.selectedFlags.set(i, Boolean.valueOf(true));
				}
			}
			homeWork.listAdapter.notifyDataSetChanged();
			return;
		}
		for (int j = 0; j < homeWork.listAdapter.getCount(); j++) {
			if (((Boolean) this.homeWork.selectedFlags.get(j)).booleanValue()) {
				this.homeWork.selectedFlags.set(j, Boolean.valueOf(false));
			}
		}
		homeWork.listAdapter.notifyDataSetChanged();
	}
}
