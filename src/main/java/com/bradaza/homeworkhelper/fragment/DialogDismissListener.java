/*
 * Click handler that closes the input dialog without reading its text or calling its listener.
 */
package com.bradaza.homeworkhelper.fragment;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final DialogInputFragment fragment;

    DialogDismissListener(DialogInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.dismiss();
    }
}
