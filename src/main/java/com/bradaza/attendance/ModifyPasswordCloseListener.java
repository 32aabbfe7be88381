/*
 * Click listener that closes the ModifyPassword screen by finishing the activity.
 */
package com.bradaza.attendance;

import android.view.View;

class ModifyPasswordCloseListener implements View.OnClickListener {
	final ModifyPassword activity;

	ModifyPasswordCloseListener(ModifyPassword activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
