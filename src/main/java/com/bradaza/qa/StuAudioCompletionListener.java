/*
 * When playback ends, stops the student question screen's player and resets its preview button and
 * label to play, so they match the stopped player.
 */
package com.bradaza.qa;

import android.media.MediaPlayer;

import com.bradaza.R;

class StuAudioCompletionListener implements MediaPlayer.OnCompletionListener {
	final ShowStuQuesActivity owner;

	StuAudioCompletionListener(ShowStuQuesActivity owner) { this.owner = owner; }

	public void onCompletion(MediaPlayer mp) {
		owner.player.stop();
		owner.previewButton.setImageResource(R.drawable.play1);
		owner.previewText.setText(ShowStuQuesActivity.playLabel);
	}
}
