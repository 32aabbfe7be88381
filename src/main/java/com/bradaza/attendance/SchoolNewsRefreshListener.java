/*
 * Retry handler for the news error view. It shows the loading state and asks the activity for a
 * refreshing load.
 */
package com.bradaza.attendance;

import android.view.View;

class SchoolNewsRefreshListener implements View.OnClickListener {

	private final SchoolNewsActivity activity;

	SchoolNewsRefreshListener(SchoolNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showLoadingOrError(true, false);
		activity.loadNews(true);
	}
}
