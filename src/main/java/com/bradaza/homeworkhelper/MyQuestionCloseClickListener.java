/*
 * Click handler that finishes the my-questions activity, closing that screen and returning to
 * whatever started it.
 */
package com.bradaza.homeworkhelper;

import android.view.View;

class MyQuestionCloseClickListener implements View.OnClickListener {
	final MyQuestionActivity activity;

	MyQuestionCloseClickListener(MyQuestionActivity myQuestionActivity) {
		this.activity = myQuestionActivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
