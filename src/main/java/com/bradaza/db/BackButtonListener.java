package com.bradaza.db;

import android.view.View;

/**
 * Closes the given activity when the title bar's left button is clicked.
 */
class BackButtonListener implements View.OnClickListener{

	final CustomTabActivity2 activity;
	
	BackButtonListener(CustomTabActivity2 activity){
		this.activity = activity;
	}
	
	// Called when a view has been clicked.
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
