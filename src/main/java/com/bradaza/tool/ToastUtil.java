package com.bradaza.tool;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a string resource as a short Toast.
 */
public class ToastUtil {

	private final Context context;

	public ToastUtil(Context context) {
		this.context = context;
	}

	public void show(int resource) {
		Toast.makeText(context, resource, Toast.LENGTH_SHORT).show();
	}
}
