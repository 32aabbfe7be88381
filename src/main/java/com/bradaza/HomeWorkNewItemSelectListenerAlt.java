/*
 * Second selection handler for the new homework screen. Any pick sets the spinner itself to
 * VISIBLE, and nothing happens when the selection clears.
 */
package com.bradaza;

import android.view.View;
import android.widget.AdapterView;

class HomeWorkNewItemSelectListenerAlt implements android.widget.AdapterView.OnItemSelectedListener {
	final Release_HomeWork_New owner;

	HomeWorkNewItemSelectListenerAlt(Release_HomeWork_New owner) {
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
