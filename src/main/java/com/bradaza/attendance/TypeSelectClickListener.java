/*
 * Item click handler for a choice dialog on the homework screen: the clicked position is passed to
 * startPickPicture, then the dialog is dismissed so one pick closes it.
 */
package com.bradaza.attendance;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class TypeSelectClickListener implements AdapterView.OnItemClickListener {

	final ReleaseHomeworkActivity activity;
	private final Dialog dialog;

	TypeSelectClickListener(ReleaseHomeworkActivity activity, Dialog dialog) {

		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {

		activity.startPickPicture(position);
		dialog.dismiss();
	}
}
