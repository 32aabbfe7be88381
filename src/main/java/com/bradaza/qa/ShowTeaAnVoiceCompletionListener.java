/*
 * When preview playback ends, stops the activity's preview player and restores the play icon,
 * reaching the activity through the click handler that registered this listener.
 */
package com.bradaza.qa;

import android.media.MediaPlayer;

import com.bradaza.R;

class ShowTeaAnVoiceCompletionListener implements MediaPlayer.OnCompletionListener {
	final ShowTeaAnVoicePlayClick owner;

	ShowTeaAnVoiceCompletionListener(ShowTeaAnVoicePlayClick owner) { this.owner = owner; }

	public void onCompletion(MediaPlayer mp) {
		owner.owner.previewPlayer.stop();
		owner.owner.voiceButton.setImageResource(R.drawable.play1);
	}
}
