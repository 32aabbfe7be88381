/*
 * Closes ProblemDetailActivityOld by calling finish when the view is clicked, without setting any
 * result.
 */
package com.bradaza.homeworkhelper;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ProblemDetailActivityOld activity;

    FinishClickListener(ProblemDetailActivityOld problemDetailActivityOld) {
        activity = problemDetailActivityOld;
    }

    @Override
    public void onClick(final View v) {
        activity.finish();
    }
}
