/*
 * Stops the owner activity's shared player once playback reaches its end; the preview button and
 * label are left unchanged.
 */
package com.bradaza.qa;

import android.media.MediaPlayer;

class ShowTeaAnCompletionListener implements MediaPlayer.OnCompletionListener {
	final ShowTeaAnActivity owner;

	ShowTeaAnCompletionListener(ShowTeaAnActivity owner) { this.owner = owner; }

	public void onCompletion(MediaPlayer mp) {
		owner.player.stop();
	}
}
