/*
 * Click handler for a dialog button: it dismisses the dialog first, then asks the detail activity
 * it holds to close the question.
 */
package com.bradaza.homeworkhelper;

import android.app.Dialog;
import android.view.View;

class CloseQuestionListener implements View.OnClickListener {
	final ProblemDetailActivity activity;
	private final Dialog dialog;

	CloseQuestionListener(ProblemDetailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.closeQuestion();
	}
}
