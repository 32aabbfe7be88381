/*
 * Click handler on the my-questions screen that opens the screen for posting a new problem, using
 * an explicit intent with no extras.
 */
package com.bradaza.homeworkhelper;

import android.content.Intent;
import android.view.View;

class OpenPostProblemClickListener implements View.OnClickListener {
	final MyQuestionActivity activity;

	OpenPostProblemClickListener(MyQuestionActivity myQuestionActivity) {
		this.activity = myQuestionActivity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, PostProblemActivity.class);
		activity.startActivity(intent);
	}
}
