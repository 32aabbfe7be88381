/*
 * Dialog button handler that dismisses the dialog and then hands control to the Welcome screen's
 * startMainDelayed.
 */
package com.bradaza;

import android.content.DialogInterface;

class WelcomeSkipDialogListener implements DialogInterface.OnClickListener {


    final Welcome welcome;

    WelcomeSkipDialogListener(Welcome welcome) {
        this.welcome = welcome;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        welcome.startMainDelayed();
    }
}
