/*
 * Closes the particular Dialog passed in at construction, unlike the listeners that close the
 * activity's rewardDialog field.
 */
package com.bradaza.homeworkhelper;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final ProblemDetailActivity activity;

    private final Dialog dialog;

    DismissDialogListener(ProblemDetailActivity problemDetailActivity, Dialog dialog) {
        activity = problemDetailActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
    }
}
