/*
 * Completion callback for the video player; it only prints a trace line.
 */
package com.bradaza.qa;

import android.media.MediaPlayer;

class VedioCompletionListener implements MediaPlayer.OnCompletionListener {
    final VedioActivity activity;

    VedioCompletionListener(VedioActivity vedioActivity) {
        this.activity = vedioActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        System.out.println("onCompletion");
    }
}
