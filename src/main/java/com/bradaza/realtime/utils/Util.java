package com.bradaza.realtime.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bradaza.XApp;

import java.security.MessageDigest;
import java.util.Locale;

/**
 * Small helpers of the live video screens.
 */
public class Util {

    /** The device's own id, sent in every request header. */
    public static String getImei() {
        return Settings.Secure.getString(XApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static Dialog showLoadingDialog(Context context, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    /** The password as it is sent: its MD5 digest in hex, upper case when upperCase is set. */
    public static String encode(String password, boolean upperCase) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return upperCase ? hex.toString().toUpperCase(Locale.ENGLISH) : hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isValidPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    /** 6 to 16 letters or digits. */
    public static boolean isValidPassword(String password) {
        return password.matches("[A-Za-z0-9]{6,16}");
    }
}
