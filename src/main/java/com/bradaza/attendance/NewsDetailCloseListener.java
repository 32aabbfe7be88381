/*
 * Click listener that finishes NewsDetailActivity, returning the user to the previous screen.
 */
package com.bradaza.attendance;

import android.view.View;

class NewsDetailCloseListener implements View.OnClickListener {
	final NewsDetailActivity activity;

	NewsDetailCloseListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
