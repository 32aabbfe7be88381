/*
 * Dialog button that dismisses the dialog and submits the question. The price passed is the "dous"
 * string from questPrefs (default "0"), along with the activity's account, store, node, title and
 * media fields.
 */
package com.bradaza.qa;

import android.content.DialogInterface;

class SubmitQuestionListener implements DialogInterface.OnClickListener{

	final PVDActivity activity;

	SubmitQuestionListener(PVDActivity outerActivity) {
		this.activity = outerActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.submitQuestion(activity.accountName, activity.storeCode, activity.storeName, 
				activity.nodeName, activity.titleValue, activity.questPrefs.getString("dous", "0"),
				activity.picStudentQuestion, activity.picStudentSolution, 
				activity.voiceStudentSolution);
	}

	}
