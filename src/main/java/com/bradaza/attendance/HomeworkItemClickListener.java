/*
 * Item click handler for a choice dialog about one homework message: the clicked list position and
 * that message go to the activity's copyMessage, then the dialog is dismissed so one pick closes
 * it.
 */
package com.bradaza.attendance;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.bradaza.mm.entity.HomeworkMessage;

class HomeworkItemClickListener implements AdapterView.OnItemClickListener {

	final ReleaseHomeworkActivity activity;
	private final HomeworkMessage message;
	private final Dialog dialog;

	HomeworkItemClickListener(ReleaseHomeworkActivity activity,
			HomeworkMessage message, Dialog dialog) {

		this.activity = activity;
		this.message = message;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		activity.copyMessage(message, position);
		dialog.dismiss();
	}
}
