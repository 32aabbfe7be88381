/*
 * Handles the confirm button of an input dialog. Text that is blank after trimming only raises a
 * toast and keeps the dialog open. Otherwise the untrimmed text and the fragment's which value go
 * to the listener, if one is set, and the dialog closes.
 */
package com.bradaza.homeworkhelper.fragment;

import android.text.TextUtils;
import android.view.View;

import com.bradaza.homeworkhelper.R;

class DialogConfirmListener implements View.OnClickListener {
    final DialogInputFragment fragment;

    DialogConfirmListener(DialogInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String trim = this.fragment.inputText.getText().toString();
        if (TextUtils.isEmpty(trim.trim())) {
            this.fragment.helper.showToast(R.string.input_empty_error);
        } else {
            if (this.fragment.listener != null) {
                this.fragment.listener.onInputCommitted(trim, this.fragment.which);
            }
            this.fragment.dismiss();
        }
    }
}
