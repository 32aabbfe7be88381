/*
 * Validates the password form before submitting. The old password must be non-empty and equal to
 * the one stored under "Password" in "LoginInfo". Both new fields must be non-empty and equal to
 * each other. The first check that fails shows its toast, and updatePassword runs only when all
 * checks pass.
 */
package com.bradaza.attendance;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.bradaza.R;

class ModifyPasswordSubmitListener implements View.OnClickListener {
	final ModifyPassword activity;

	ModifyPasswordSubmitListener(ModifyPassword activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String oldPwd = activity.oldPasswordEdit.getText().toString();
		// Stored on the activity before validation, so ModifyPasswordCallback can save it after a
		// successful change.
		activity.password = activity.newPasswordEdit.getText().toString();
		String surePwd = activity.surePasswordEdit.getText().toString();

		if (oldPwd.equals("") || !oldPwd.equals(activity.getSharedPreferences("LoginInfo", Context.MODE_PRIVATE).getString("Password", ""))) {
			Toast.makeText(activity, R.string.input_old_pwd,
					Toast.LENGTH_LONG).show();
		} else if (activity.password.equals("") || surePwd.equals("")) {
			Toast.makeText(activity, R.string.input_new_pwd,
					Toast.LENGTH_LONG).show();
		} else if (!activity.password.equals(surePwd)) {
			Toast.makeText(activity, R.string.new_pwd_different,
					Toast.LENGTH_LONG).show();
		} else {
			activity.updatePassword();

		}
	}
}
