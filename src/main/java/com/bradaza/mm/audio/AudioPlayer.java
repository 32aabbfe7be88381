/*
 * Single process-wide player that decodes one audio file at a time on a background thread. play
 * swaps in a new decoder and thread and interrupts any earlier one. A call to stop, an
 * AUDIO_STOP_PLAY event, a decode error or the thread's normal end each report through the
 * callback. playThread marks the active playback, and a finishing thread clears it only while it
 * is still the active one.
 */
package com.bradaza.mm.audio;

import de.greenrobot.event.EventBus;

import java.io.File;

public class AudioPlayer {
	public interface Callback {
		void onFinished();
	}

	private static volatile AudioPlayer instance = null;
	private String filePath = null;

	private AudioDecoder decoder = null;
	private Callback callback;
	private Thread playThread = null;

	private Logger logger = Logger.getInstance(AudioPlayer.class);

	private AudioPlayer() {
	};

	public static AudioPlayer getInstance() {
		if (instance == null) {
			synchronized (AudioPlayer.class) {
				if (instance == null) {
					// Registered on the event bus before it is published, so no caller gets an
					// unregistered instance.
					AudioPlayer player = new AudioPlayer();
					EventBus.getDefault().register(player);
					instance = player;
				}
			}
		}

		return instance;
	}

	private void notifyCallback() {
		if (callback != null)
			callback.onFinished();
	}

	public void onEventMainThread(AudioEvent event) {
		switch (event) {
		case AUDIO_STOP_PLAY: {
			filePath = null;
			this.stop();
		}
			break;
		default:
			break;
		}
	}

	public void stop() {
		try {
			if (playThread != null) {
				playThread.interrupt();
				playThread = null;
			}

		} catch (Exception e) {
			logger.error(e.getMessage());
		} finally {
			// This runs in finally, so the callback fires on every stop call, even when nothing
			// was playing.
			notifyCallback();
		}
	}

	/**
	 * playThread is cleared by stop or when decoding ends.
	 */
	public boolean isPlaying() {
		return playThread != null;
	}

	public void play(String audioPath) {
		this.filePath = audioPath;

		try {
			decoder = new AudioDecoder(new File(this.filePath));

			PlayThread playTask = new PlayThread();

			if (playThread != null)
				playThread.interrupt();
			// PlayThread runs as this new Thread's Runnable, so inside run the current thread is
			// this wrapper, which is what the identity check compares against.
			playThread = new Thread(playTask);

			playThread.start();

		} catch (Exception e) {
			logger.error(e.getMessage());
			notifyCallback();
		}
	}

	class PlayThread extends Thread {
		public void run() {
			try {
				if (decoder != null)
					decoder.decode();
				// If a newer play or a stop has replaced or cleared playThread, this old thread
				// neither clears it nor reports.
				if (playThread == Thread.currentThread()) {
					playThread = null;
					notifyCallback();
				}
			} catch (Exception e) {
				logger.error(e.getMessage());
				notifyCallback();
			}
		}
	}

	public String getFilePath() {
		return filePath;
	}

}
