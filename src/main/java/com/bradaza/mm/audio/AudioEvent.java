/*
 * Event-bus message for audio; AudioPlayer stops playback when it receives AUDIO_STOP_PLAY.
 */
package com.bradaza.mm.audio;

public enum AudioEvent {
	AUDIO_STOP_PLAY
}
