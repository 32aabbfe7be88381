/*
 * Watches the homework input text and, after each change, decides whether it holds anything other
 * than whitespace.
 */
package com.bradaza.attendance;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class InputWatcher implements TextWatcher {

    final ReleaseHomeworkActivity activity;


    InputWatcher(ReleaseHomeworkActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // True only for text with at least one non-blank character, so "  " gives false; the
        // result swaps the send button and the attachment icon through VisibilityRunnable on the
        // UI thread.
        final boolean visible = s != null && s.length() > 0 && !TextUtils
                .isEmpty(s.toString().trim());
        activity.runOnUiThread(new VisibilityRunnable(this, visible));
    }
}
