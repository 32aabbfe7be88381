/*
 * Shows short toasts through one Toast kept by each helper, so a new message replaces the text of
 * the current toast instead of creating another. The show and showMessage methods only forward to
 * the matching showToast.
 */
package com.bradaza.homeworkhelper.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

	private final Context context;
	private Toast toast = null;
	
	public ToastHelper(Context context) {
		// A null context is rejected at construction, because Toast.makeText needs one on the
		// first show.
		if (context == null) {
			throw new IllegalArgumentException();
		}
		this.context = context;
	}

	public void showToast(String text) {
		if (toast == null) {
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}
		toast.show();
	}
	
	public void showToast(int resource) {
		if (toast == null) {
			toast = Toast.makeText(context, resource, Toast.LENGTH_SHORT);
		} else {
			toast.setText(resource);
		}
		toast.show();
	}

	public void show(int resource) {
		showToast(resource);
	}

	public void showMessage(String text) {
		showToast(text);
	}

	public void showMessage(int resource) {
		showToast(resource);
	}
}
