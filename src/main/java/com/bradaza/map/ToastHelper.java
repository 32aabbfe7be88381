/*
 * Reuses one Toast, so later calls replace the text of the toast already created instead of
 * creating a new one each time.
 */
package com.bradaza.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
	private Context context;
	private Toast toast = null;

	public ToastHelper(Context context) {
		this.context = context;
	}

	@SuppressLint("ShowToast")
	public void show(String msg) {
		if (toast == null) {
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}
}
