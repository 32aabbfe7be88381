/*
 * Dialog choice handler that passes the chosen item's index to the activity's performAction, then
 * dismisses the dialog.
 */
package com.bradaza;

import android.content.DialogInterface;

class DialogChoiceListener implements DialogInterface.OnClickListener {
    final Release_HomeWork_New activity;

    DialogChoiceListener(Release_HomeWork_New activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.performAction(which);
        dialog.dismiss();
    }
}
