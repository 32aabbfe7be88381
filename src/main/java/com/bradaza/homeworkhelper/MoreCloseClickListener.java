/*
 * Click handler that closes the More screen by calling finish on its activity.
 */
package com.bradaza.homeworkhelper;

import android.view.View;

class MoreCloseClickListener implements View.OnClickListener {
	final MoreActivity activity;

	MoreCloseClickListener(MoreActivity moreActivity) {
		this.activity = moreActivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
