/*
 * Caps the broadcast title at 50 characters while typing: longer text is cut to its first 50, the
 * cursor is clamped into range, and a toast states the limit.
 */
package com.bradaza.attendance;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.bradaza.R;

class TitleTextWatcher implements TextWatcher {

	final ReleaseBroadcastActivity activity;

	TitleTextWatcher(ReleaseBroadcastActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Editable editable = activity.titleEdit.getText();
		int len = editable.length();

		// setText below re-enters this method, but with 50 characters the check is false, so it
		// stops there; pasting 60 characters with the cursor at 60 leaves 50 with the cursor at
		// 50.
		if (len > 50) {
			int selEndIndex = Selection.getSelectionEnd(editable);
			String str = editable.toString();
			String newStr = str.substring(0, 50);
			activity.titleEdit.setText(newStr);
			editable = activity.titleEdit.getText();

			int newLen = editable.length();
			if (selEndIndex > newLen) {
				selEndIndex = editable.length();
			}
			Selection.setSelection(editable, selEndIndex);

			activity.toast.show(R.string.no_more_than_fifty_char);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
