/*
 * Confirm button of the old reward dialog: it shows the last radio choice, held in pendingText, as
 * a toast and then closes the dialog.
 */
package com.bradaza.homeworkhelper;

import android.view.View;

class ConfirmSelectListener implements View.OnClickListener {
    final ProblemDetailActivityOld activity;

    ConfirmSelectListener(ProblemDetailActivityOld problemDetailActivityOld) {
        activity = problemDetailActivityOld;
    }

    @Override
    public void onClick(final View v) {
        activity.toaster.showToast(activity.pendingText);
        activity.rewardDialog.dismiss();
    }
}
