/*
 * Rewinds the beep player to the start after each playback, so the next start() plays the full
 * sound.
 */
package com.fenletro.scan;

import android.media.MediaPlayer;

/**
 * 播放声音结束的监听
 */
class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
	final MipcaActivityCapture activity;
	
	BeepCompletionListener(MipcaActivityCapture activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		mediaPlayer.seekTo(0);
	}
}
