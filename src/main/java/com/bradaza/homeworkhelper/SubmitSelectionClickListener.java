/*
 * Turns the selectors picked on the home screen into a Grade and a Subject. It closes the type
 * dialog if there is one, then posts an UpdateTitleTask holding both to the UI thread.
 */
package com.bradaza.homeworkhelper;

import android.view.View;

import com.bradaza.homeworkhelper.entity.Grade;
import com.bradaza.homeworkhelper.entity.ProblemSelector;
import com.bradaza.homeworkhelper.entity.Subject;

class SubmitSelectionClickListener implements View.OnClickListener {
	final HelperHomeActivity activity;

	SubmitSelectionClickListener(HelperHomeActivity helperHomeActivity) {
		this.activity = helperHomeActivity;
	}

	@Override
	public void onClick(View view) {
		StringBuilder subjectInfoBuilder = new StringBuilder();
		Grade grade = new Grade();
		Subject subject = new Subject();
		// Each selector's selectIndex must be a valid index into its items, or get throws. A type
		// other than grade or subject is skipped, and if no selector matches, the Grade or Subject
		// keeps its default fields.
		for (ProblemSelector selector : activity.selectedSelectors) {
			subjectInfoBuilder.append(selector.name).append(" | ")
					.append(selector.items.get(selector.selectIndex).desc).append(" | ");
			if (selector.type.equals("grade")) {
				ProblemSelector.Item item = selector.items.get(selector.selectIndex);
				grade.code = item.code;
				grade.name = item.desc;
			} else if (selector.type.equals("subject")) {
				ProblemSelector.Item item = selector.items.get(selector.selectIndex);
				subject.code = item.code;
				subject.name = item.desc;
			}
		}
		if (activity.typeDialog != null) {
			activity.typeDialog.dismiss();
		}
		activity.runOnUiThread(activity.new UpdateTitleTask(grade, subject));
	}
}
