/*
 * Click handler that toasts that homework content cannot be empty when the field is empty.
 * Otherwise it releases the text as homework with no file and an audio length of 0.
 */
package com.bradaza;

import android.view.View;
import android.widget.Toast;

class NewHomeWorkSubmitListener implements android.view.View.OnClickListener {
	final Release_HomeWork_New owner;

	NewHomeWorkSubmitListener(Release_HomeWork_New owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View btnHomework) {
		String content = owner.contentEdit.getText().toString();

		if (content.equals("") || content == null) {
			Toast.makeText(owner, "作业内容不能为空", Toast.LENGTH_LONG).show();
		} else {
			owner.releaseHomework(content, "", "0");
		}
	}
}
