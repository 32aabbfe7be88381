/*
 * Item handler for a list shown in a dialog: the tapped position is passed to launchPictureSource,
 * and then the dialog the list belongs to is dismissed.
 */
package com.bradaza.homeworkhelper;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class ProblemTypeItemClickListener implements AdapterView.OnItemClickListener {
	private final Dialog dialog;
	final PostProblemActivity activity;

	ProblemTypeItemClickListener(PostProblemActivity postProblemActivity, Dialog dialog) {
		this.activity = postProblemActivity;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
		activity.launchPictureSource(index);
		this.dialog.dismiss();
	}
}
