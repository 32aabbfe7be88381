/*
 * Dialog button handler that only dismisses its dialog; onClick never uses the stored activity.
 */
package com.bradaza.qa;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final TeaAnActivity activity;

    DismissDialogListener(TeaAnActivity teaAnActivity) {
        this.activity = teaAnActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
