/*
 * Stops the media screen's player when playback ends and clears the status text.
 */
package com.bradaza.qa;

import android.media.MediaPlayer;

class RecordPlayCompletionListener implements MediaPlayer.OnCompletionListener {

    final Media voiceRecorder;

    RecordPlayCompletionListener(Media voiceRecorder) {
        this.voiceRecorder = voiceRecorder;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        voiceRecorder.player.stop();
        voiceRecorder.textView.setText("");
    }
}
