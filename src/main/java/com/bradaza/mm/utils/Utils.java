package com.bradaza.mm.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Map;

import org.json.JSONObject;

/**
 * Small UI and text helpers shared by the screens.
 */
public class Utils {

	/**
	 * Shows a spinning "please wait" dialog and returns it, so the caller can dismiss it.
	 */
	public static Dialog showLoadingDialog(Context context, boolean cancelable) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setCancelable(cancelable);
		dialog.show();
		return dialog;
	}

	public static void hideSoftInput(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void showSoftInput(View view) {
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, 0);
	}

	/**
	 * A file name made from a URL: every character that is not a letter or digit becomes '_'.
	 */
	public static String toFileName(String url) {
		return url.replaceAll("[^A-Za-z0-9]", "_");
	}

	public static Dialog createLoadingDialog(Context context, boolean cancelable) {
		return showLoadingDialog(context, cancelable);
	}

	public static Dialog showProgressDialog(Context context, boolean cancelable) {
		return showLoadingDialog(context, cancelable);
	}

	/**
	 * The request's "json" field: the map as one flat JSON object of strings.
	 */
	public static String toJson(Map<String, String> map) {
		return new JSONObject(map).toString();
	}

	public static String buildJson(Map<String, String> map) {
		return toJson(map);
	}

	private static long lastClickTime;

	/**
	 * True for a second tap within half a second of the last one, so a list row opens its screen
	 * once.
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long passed = time - lastClickTime;
		if (0 < passed && passed < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
