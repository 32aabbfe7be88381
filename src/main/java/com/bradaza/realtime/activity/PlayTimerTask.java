/*
 * Timer tick for PlayActivity. While either the play control layout or the full operate layout is
 * visible, it counts idleTicks up to a cap of 5, then posts message 200 to the activity's handler
 * on every tick whether or not the count changed.
 */
package com.bradaza.realtime.activity;

import android.view.View;

import java.util.TimerTask;

class PlayTimerTask extends TimerTask {

    final PlayActivity activity;

    PlayTimerTask(PlayActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {

        // Both layouts must exist; the count stops at 5, so a tick at 5 leaves it at 5.
        if (activity.playControlLayout != null && activity.fullOperateLayout != null && (activity.playControlLayout.getVisibility() == View.VISIBLE ||activity.fullOperateLayout.getVisibility() == View.VISIBLE)
                && activity.idleTicks < 5) {
            activity.idleTicks++;
        }

        if (activity.handler != null) {
            activity.handler.sendEmptyMessage(200);
        }
    }
}
