/*
 * Closes the old problem-detail activity's rewardDialog, whichever dialog that field refers to at
 * click time.
 */
package com.bradaza.homeworkhelper;

import android.view.View;

class DismissDialogOldListener implements View.OnClickListener {
    final ProblemDetailActivityOld activity;

    DismissDialogOldListener(ProblemDetailActivityOld problemDetailActivityOld) {
        activity = problemDetailActivityOld;
    }

    @Override
    public void onClick(final View v) {
        activity.rewardDialog.dismiss();
    }
}
