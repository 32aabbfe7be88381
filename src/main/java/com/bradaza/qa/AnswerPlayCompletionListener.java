/*
 * Runs when the activity's answer player finishes: stops it and puts the preview controls back to
 * the play state, so the next tap in PlayAnswerClickListener, which compares the label with
 * playWord, starts playback again.
 */
package com.bradaza.qa;

import android.media.MediaPlayer;

import com.bradaza.R;

class AnswerPlayCompletionListener implements MediaPlayer.OnCompletionListener {

    final TeaAnActivity activity;

    AnswerPlayCompletionListener(TeaAnActivity teaAnActivity) {
        this.activity = teaAnActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.player.stop();
        activity. voiceLabel.setText("");
        activity. previewButton.setImageResource(R.drawable.play1);
        activity. previewLabel.setText(TeaAnActivity.playWord);
    }
    
}
