/*
 * Timer task that hides voiceDialog if it is still showing, then cancels itself so a repeating
 * schedule does not fire it again.
 */
package com.bradaza.homeworkhelper;

import java.util.TimerTask;

class DismissPopupTask extends TimerTask {
    final ProblemDetailActivityOld activity;

    DismissPopupTask(ProblemDetailActivityOld problemDetailActivityOld) {
        activity = problemDetailActivityOld;
    }

    @Override
    public void run() {
        if (activity.voiceDialog.isShowing())
            activity.voiceDialog.dismiss();
        this.cancel();
    }
}
