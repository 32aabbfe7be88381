/*
 * Click handler that closes the post-problem screen by finishing its activity; no result is set
 * here.
 */
package com.bradaza.homeworkhelper;

import android.view.View;

class PostProblemCloseClickListener implements View.OnClickListener {
	final PostProblemActivity activity;

	PostProblemCloseClickListener(PostProblemActivity postProblemActivity) {
		this.activity = postProblemActivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
