/*
 * Click handler that erases the homework activity's content field by setting it to an empty
 * string.
 */
package com.bradaza;

import android.view.View;

class ClearHomeWorkTextListener implements android.view.View.OnClickListener {
	final Release_HomeWork owner;

	ClearHomeWorkTextListener(Release_HomeWork owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.contentEdit.setText("");
	}
}
