/*
 * Opens ProblemDetailActivity's selection dialog and passes the clicked view on to
 * showSelectDialog.
 */
package com.bradaza.homeworkhelper;

import android.view.View;

class ShowSelectDialogListener implements View.OnClickListener {
    final ProblemDetailActivity activity;

    ShowSelectDialogListener(ProblemDetailActivity problemDetailActivity) {
        activity = problemDetailActivity;
    }

    @Override
    public void onClick(final View v) {
        activity.showSelectDialog(v);
    }
}
