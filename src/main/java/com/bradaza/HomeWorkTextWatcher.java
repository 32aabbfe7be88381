/*
 * Text watcher that decides, after each edit, whether the send button should be shown.
 */
package com.bradaza;

import android.text.Editable;
import android.text.TextUtils;

class HomeWorkTextWatcher implements android.text.TextWatcher {
	final Release_HomeWork_New activity;

	HomeWorkTextWatcher(Release_HomeWork_New activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Whitespace-only text counts as empty: "  " trims to "", so the attach image shows
		// instead of the send button.
		final boolean isSendButtonVisible = editable != null
				&& editable.length() > 0
				&& !TextUtils.isEmpty(editable.toString().trim());

		// The visibility change is posted through runOnUiThread via ToggleVisibilityRunnable.
		activity.runOnUiThread(new ToggleVisibilityRunnable(this,
				isSendButtonVisible));
	}
}
