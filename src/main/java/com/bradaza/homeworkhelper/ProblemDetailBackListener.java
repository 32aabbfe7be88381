/*
 * Click handler that finishes the problem detail activity it holds.
 */
package com.bradaza.homeworkhelper;

import android.view.View;

class ProblemDetailBackListener implements View.OnClickListener {
	final ProblemDetailActivity activity;

	ProblemDetailBackListener(ProblemDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
