/*
 * Caps the broadcast content field at 500 characters: after each edit, longer text is cut to its
 * first 500, the cursor is kept where it can be, and a toast warns the user.
 */
package com.bradaza.attendance;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.bradaza.R;

class ContentTextWatcher implements TextWatcher {

	final ReleaseBroadcastActivity activity;

	ContentTextWatcher(ReleaseBroadcastActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		Editable editable = activity.contentEdit.getText();
		int len = editable.length();

		// The setText below fires this watcher again, but the text is then exactly 500 long, so
		// that second pass does nothing.
		if (len > 500) {
			// Read before setText resets the selection; for example, a cursor at 520 in 520
			// characters is clamped to 500 below.
			int selEndIndex = Selection.getSelectionEnd(editable);
			String str = editable.toString();
			// 截取新字符串
			String newStr = str.substring(0, 500);
			activity.contentEdit.setText(newStr);
			editable = activity.contentEdit.getText();

			// 新字符串的长度
			int newLen = editable.length();
			// 旧光标位置超过字符串长度
			if (selEndIndex > newLen) {
				selEndIndex = editable.length();
			}
			// 设置新光标所在的位置
			Selection.setSelection(editable, selEndIndex);

			activity.toast.show(R.string.no_more_than_five_hundred_char);
		}
	}

}
