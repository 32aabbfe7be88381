/*
 * Click handler that blanks the content field of the Release_HomeWork_New activity, removing any
 * draft text.
 */
package com.bradaza;

import android.view.View;

class ClearNewHomeWorkTextListener implements android.view.View.OnClickListener {
	final Release_HomeWork_New owner;

	ClearNewHomeWorkTextListener(Release_HomeWork_New owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		owner.contentEdit.setText("");
	}
}
