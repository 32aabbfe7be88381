/*
 * Timer task that hides the volume dialog if it is still showing, then cancels itself so a
 * repeating schedule stops after this run.
 */
package com.bradaza.attendance;

import java.util.TimerTask;

class DismissDialogTask extends TimerTask {

    final ReleaseHomeworkActivity activity;


    DismissDialogTask(ReleaseHomeworkActivity activity) {

        this.activity = activity;
    }

    public void run() {
        if (activity.soundVolumeDialog.isShowing())
            activity.soundVolumeDialog.dismiss();
        this.cancel();
    }

}
