/*
 * Confirm button of the reward dialog: it closes the dialog and calls loadAnswers with the chosen
 * amount, parsed from activity.title.
 */
package com.bradaza.homeworkhelper;

import android.text.TextUtils;
import android.view.View;

class ConfirmCountListener implements View.OnClickListener {
    final ProblemDetailActivity activity;

    ConfirmCountListener(ProblemDetailActivity problemDetailActivity) {
        activity = problemDetailActivity;
    }

    @Override
    public void onClick(final View v) {
        // An empty selection falls back to "5", so it loads answers with price 5; text that is not
        // a number would make parseInt throw.
        activity.title = TextUtils.isEmpty(activity.title) ? "5" : activity.title;
        final int price = Integer.parseInt(activity.title);
        activity.rewardDialog.dismiss();

        activity.loadAnswers(price);
    }
}
