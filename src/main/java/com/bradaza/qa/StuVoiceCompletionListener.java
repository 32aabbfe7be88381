/*
 * When preview playback ends, stops the activity's preview player and restores the play icon on
 * the voice button.
 */
package com.bradaza.qa;

import android.media.MediaPlayer;

import com.bradaza.R;

class StuVoiceCompletionListener implements MediaPlayer.OnCompletionListener {
	final StuVoicePlayClick owner;

	StuVoiceCompletionListener(StuVoicePlayClick owner) { this.owner = owner; }

	public void onCompletion(MediaPlayer mp) {
		owner.activity.previewPlayer.stop();
		owner.activity.voiceButton.setImageResource(R.drawable.play1);
	}
}
