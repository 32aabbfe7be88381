package com.common.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bradaza.XApp;

/**
 * Small helpers of the homework helper screens: waiting dialogs, the device id, file names and the
 * soft keyboard.
 */
public class Util {

	/** Shows a spinning "please wait" dialog and returns it, so the caller can dismiss it. */
	public static Dialog showLoadingDialog(Context context, boolean cancelable) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setCancelable(cancelable);
		dialog.show();
		return dialog;
	}

	/** The same dialog, shown while a file goes up. */
	public static Dialog showProgressDialog(Context context, boolean cancelable) {
		return showLoadingDialog(context, cancelable);
	}

	/** The device's own id, sent in every request header. */
	public static String getDeviceId() {
		return Settings.Secure.getString(XApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * A file name made from a URL: its last path part with every character that is not a letter or
	 * digit turned into '_'; the extension is kept only when keepExtension is set.
	 */
	public static String toFileName(String url, boolean keepExtension) {
		String name = url.substring(url.lastIndexOf('/') + 1);
		int dot = name.lastIndexOf('.');
		String ext = dot < 0 ? "" : name.substring(dot);
		if (dot >= 0) {
			name = name.substring(0, dot);
		}
		return name.replaceAll("[^A-Za-z0-9]", "_") + (keepExtension ? ext : "");
	}

	public static void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void showKeyboard(View view) {
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, 0);
	}
}
