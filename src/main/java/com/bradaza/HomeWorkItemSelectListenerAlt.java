/*
 * Spinner selection handler with the same effect: any pick sets the spinner to VISIBLE, and an
 * empty selection is ignored.
 */
package com.bradaza;

import android.view.View;
import android.widget.AdapterView;

class HomeWorkItemSelectListenerAlt implements android.widget.AdapterView.OnItemSelectedListener {
	final Release_HomeWork owner;

	HomeWorkItemSelectListenerAlt(Release_HomeWork owner) {
		this.owner = owner;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		arg0.setVisibility(View.VISIBLE);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
