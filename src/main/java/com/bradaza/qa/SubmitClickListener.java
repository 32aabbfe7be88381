/*
 * Click handler for QuesContentActivity's submit button that saves the store, node, title and mode
 * into questPrefs, then opens PVDActivity.
 */
package com.bradaza.qa;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	
	final QuesContentActivity activity;
	
	SubmitClickListener(QuesContentActivity act) {
		this.activity = act;
	}
	
	@Override
	public void onClick(View v) {
		SharedPreferences.Editor editor = activity.questPrefs.edit();
		// In mode 10 the store code and label come from the spinner's selected ScoreOption.
		// Otherwise only the typed store name is saved, and any earlier storcode stays as it was.
		if (activity.mode == 10) {
			editor.putString("storcode", ((QuesContentActivity.ScoreOption) activity.scoreSpinner.getSelectedItem()).getCode());
			editor.putString("storname", ((QuesContentActivity.ScoreOption) activity.scoreSpinner.getSelectedItem()).getLabel());
		} else {
			editor.putString("storname", activity.scoreNameEdit.getText().toString());
		}
		editor.putString("node", activity.nodeNameEdit.getText().toString());
		String textTitle  = activity.titleEdit.getText().toString();
		// A blank title is replaced with a default request text.
		editor.putString("title", textTitle.equals("") ? "帮帮我！" : textTitle);
		editor.putInt("setOrfull", activity.mode);
		editor.commit();
		Intent intent = new Intent(activity, PVDActivity.class);
		activity.startActivity(intent);
	}
}
