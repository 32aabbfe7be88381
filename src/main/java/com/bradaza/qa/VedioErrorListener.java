/*
 * Error callback for the video player; it prints a trace line and returns false, so MediaPlayer
 * goes on to call its completion listener.
 */
package com.bradaza.qa;

import android.media.MediaPlayer;

class VedioErrorListener implements MediaPlayer.OnErrorListener {
    final VedioActivity activity;

    VedioErrorListener(VedioActivity vedioActivity) {
        this.activity = vedioActivity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        System.out.println("onError");
        return false;
    }
}
