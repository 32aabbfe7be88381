/*
 * Dialog button that sets questPrefs "dous" back to "0" and dismisses the dialog.
 * AskQuestionClickListener reads that value as no price chosen.
 */
package com.bradaza.qa;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class ResetDousListener implements DialogInterface.OnClickListener{

	final PVDActivity activity;

	ResetDousListener(PVDActivity outerActivity) {
		this.activity = outerActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences.Editor editor = activity.questPrefs.edit();
		editor.putString("dous", "0");
	    editor.commit();
	    dialog.dismiss();		
	}

}
