/*
 * Hides the soft keyboard using the window token of the activity's surface view. It does nothing
 * while surfaceView is null, because the token comes from that view.
 */
package com.bradaza.realtime.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class HideSoftInputRunnable implements Runnable {
    final PlayActivity activity;

    HideSoftInputRunnable(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.surfaceView != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.surfaceView.getWindowToken(), 0);
        }
    }
}
