/*
 * When the video player is prepared, starts the activity's background task and prints a trace
 * line.
 */
package com.bradaza.qa;

import android.media.MediaPlayer;

class VedioPreparedListener implements MediaPlayer.OnPreparedListener {

    final VedioActivity activity;

    VedioPreparedListener(VedioActivity vedioActivity) {
        this.activity = vedioActivity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.startBackgroundTask();
        System.out.println("onPrepared");
    }
}
