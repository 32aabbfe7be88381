package com.bradaza.tool;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short Toast, reusing one Toast so a new message replaces the last one.
 */
public class ToastHelper {

	private final Context context;
	private Toast toast = null;

	public ToastHelper(Context context) {
		this.context = context;
	}

	public void show(String text) {
		if (toast == null) {
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}
		toast.show();
	}

	public void show(int resource) {
		show(context.getString(resource));
	}

	public void showToast(String text) {
		show(text);
	}

	public void showToast(int resource) {
		show(resource);
	}

	public void showMessage(String text) {
		show(text);
	}
}
