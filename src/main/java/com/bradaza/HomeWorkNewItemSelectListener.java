/*
 * Selection handler for the new homework screen. Picking any item sets the spinner to VISIBLE, and
 * an empty selection is ignored.
 */
package com.bradaza;

import android.view.View;
import android.widget.AdapterView;

class HomeWorkNewItemSelectListener implements android.widget.AdapterView.OnItemSelectedListener {
	final Release_HomeWork_New owner;

	HomeWorkNewItemSelectListener(Release_HomeWork_New owner) {
		this.owner = owner;
	}

	@Override
	public void onItemSelected(AdapterView<?> materialSpinner, View view,
			int arg2, long arg3) {
		materialSpinner.setVisibility(View.VISIBLE);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
