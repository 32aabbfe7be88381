/*
 * Click handler that finishes the my-answers activity, returning the user to the previous screen.
 */
package com.bradaza.homeworkhelper;

import android.view.View;

class MyAnswerCloseClickListener implements View.OnClickListener {
	final MyAnswerActivity activity;

	MyAnswerCloseClickListener(MyAnswerActivity myAnswerActivity) {
		this.activity = myAnswerActivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
