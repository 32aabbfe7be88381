/*
 * Closes ProblemDetailActivity's current rewardDialog when the view is clicked, with no other
 * effect.
 */
package com.bradaza.homeworkhelper;

import android.view.View;

class DismissPopupListener implements View.OnClickListener {
    final ProblemDetailActivity activity;

    DismissPopupListener(ProblemDetailActivity problemDetailActivity) {
        activity = problemDetailActivity;
    }

    @Override
    public void onClick(final View v) {
        activity.rewardDialog.dismiss();
    }
}
