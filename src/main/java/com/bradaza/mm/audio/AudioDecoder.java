package com.bradaza.mm.audio;

import android.media.MediaPlayer;

import java.io.File;

/**
 * Plays one recorded file through the platform's MediaPlayer; decode() returns when it has been
 * played or the playing thread is interrupted.
 */
public class AudioDecoder {
	private final File file;

	public AudioDecoder(File file) {
		this.file = file;
	}

	public void decode() throws Exception {
		MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(file.getAbsolutePath());
			player.prepare();
			player.start();
			while (player.isPlaying())
				Thread.sleep(100);
		} catch (InterruptedException e) {
			player.stop();
		} finally {
			player.release();
		}
	}
}
