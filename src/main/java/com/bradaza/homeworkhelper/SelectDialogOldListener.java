/*
 * Opens the old activity's selection dialog and passes the clicked view on to showSelectDialog.
 */
package com.bradaza.homeworkhelper;

import android.view.View;

class SelectDialogOldListener implements View.OnClickListener {
    final ProblemDetailActivityOld activity;

    SelectDialogOldListener(ProblemDetailActivityOld problemDetailActivityOld) {
        activity = problemDetailActivityOld;
    }

    @Override
    public void onClick(final View v) {
        activity.showSelectDialog(v);
    }
}
