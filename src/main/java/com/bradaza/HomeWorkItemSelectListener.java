/*
 * Selection handler that sets the spinner itself to VISIBLE whenever an item is picked. Clearing
 * the selection does nothing.
 */
package com.bradaza;

import android.view.View;
import android.widget.AdapterView;

class HomeWorkItemSelectListener implements android.widget.AdapterView.OnItemSelectedListener {
	final Release_HomeWork owner;

	HomeWorkItemSelectListener(Release_HomeWork owner) {
		this.owner = owner;
	}

	@Override
	public void onItemSelected(AdapterView<?> materialSpinner, View view, int arg2, long arg3) {
		materialSpinner.setVisibility(View.VISIBLE);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
