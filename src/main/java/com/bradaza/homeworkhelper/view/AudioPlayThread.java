/*
 * Plays one audio file on its own thread: it sleeps 200 ms, then hands the path to the shared
 * AudioPlayer. Any exception, including an interrupt during the sleep, is printed and playback is
 * skipped.
 */
package com.bradaza.homeworkhelper.view;

import com.bradaza.homeworkhelper.audio.AudioPlayer;

class AudioPlayThread extends Thread {

	/**
	 * DiscussionAdapter reference
	 */
	final DiscussionAdapter adapter;

	private final String audioPath;

	AudioPlayThread(DiscussionAdapter adapter, String audioPath) {
		this.adapter = adapter;
		this.audioPath = audioPath;
	}

	@Override
	public void run() {

		try {
			sleep(200);

			AudioPlayer.getInstance().play(
					audioPath);
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

}
