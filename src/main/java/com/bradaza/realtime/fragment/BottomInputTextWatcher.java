/*
 * Caps the fragment's content field at 120 characters. After each edit, longer text is cut to its
 * first 120 characters, the cursor keeps its place or moves to the new end, and a toast tells the
 * user.
 */
package com.bradaza.realtime.fragment;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.bradaza.realtime.R;

class BottomInputTextWatcher implements TextWatcher {
	final BottomInputDialogFragment fragment;

	BottomInputTextWatcher(BottomInputDialogFragment bottomInputDialogFragment) {
		fragment = bottomInputDialogFragment;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void afterTextChanged(Editable s) {
		Editable editable = fragment.contentEditText.getText();
		int len = editable.length();
		int maxSize = 120;
		// Example: a paste that reaches 130 characters with the cursor at 125 leaves 120
		// characters and the cursor at 120. setText fires afterTextChanged again, but the length
		// is then 120, so nothing more happens.
		if (len > maxSize) {
			int selEndIndex = Selection.getSelectionEnd(editable);
			String str = editable.toString();
			int cNum = 120;
			String newStr = str.substring(0, cNum);
			fragment.contentEditText.setText(newStr);
			// Re-read because setText replaces the Editable, and the selection must be set on the
			// new one.
			editable = fragment.contentEditText.getText();

			int newLen = editable.length();
			if (selEndIndex > newLen)
				selEndIndex = editable.length();
			Selection.setSelection(editable, selEndIndex);

			fragment.toaster.showToast(R.string.no_more_than_one_hundred_and_twenty_char);
		}
	}
}
