/*
 * Plays one audio file at a time through an AudioDecoder on a background thread, from a lazily
 * created singleton registered on the default EventBus. play() replaces the decoder and starts a
 * new thread, interrupting any earlier one. stop(), an AUDIO_STOP_PLAY event, a finished decode or
 * an exception each end by calling the OnCompleteListener if one is set. playThread is the shared
 * state that ties these paths together.
 */
package com.bradaza.homeworkhelper.audio;

import com.bradaza.mm.audio.AudioEvent;
import com.bradaza.mm.audio.AudioDecoder;
import com.common.utils.CLogUtils;

import de.greenrobot.event.EventBus;

import java.io.File;

public class AudioPlayer {

	private final static String TAG = AudioPlayer.class.getSimpleName();
	
	private static AudioPlayer instance = null;
	
	private String audioPath = null;
	private AudioDecoder player = null;
	
    private Thread playThread = null;
    
    private OnCompleteListener listener;
    
    public static interface OnCompleteListener {
    	void onComplete();
    }
	
	private AudioPlayer() {
		
	}
	
	public static AudioPlayer getInstance() {
		if(instance == null) {
			synchronized (AudioPlayer.class) {
				instance = new AudioPlayer();
				EventBus.getDefault().register(instance);
			}
		}
		return instance;
	}
	
	private void notifyCompletion() {
		if(listener != null) {
			listener.onComplete();
		}
	}

	// Called by EventBus on the main thread
	public void onEventMainThread(AudioEvent event) {
		switch (event) {
		case AUDIO_STOP_PLAY:
			// Clearing the path first means getPath() returns null once playback is stopped by the
			// event.
			audioPath = null;
			stop();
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
			CLogUtils.log(TAG, e.getMessage());
		} finally {
			notifyCompletion();
		}
	}
	
	public boolean isPlaying() {
		// This reflects only the thread reference, which stop() or the end of playback clears.
		return playThread != null;
	}
	
	public void play(String path) {
		audioPath = path;
		try {
			// The decoder is created before the old thread is touched, so if it throws, the catch
			// below notifies completion and no new thread starts.
			player = new AudioDecoder(new File(audioPath));
			PlayThread playRunnable = new PlayThread();
			if (playThread != null) {
			    playThread.interrupt();
			}
			playThread = new Thread(playRunnable);
			playThread.start();
		} catch (Exception e) {
			CLogUtils.log(TAG, e.getMessage());
			notifyCompletion();
		}
	}
	
	public String getPath() {
		return this.audioPath;
	}
	
	class PlayThread extends Thread {

		@Override
		public void run() {
			try {
			    if(player != null) {
				    player.decode();
			    }
			    // A later play() may have replaced playThread by now. Only the thread that is
			    // still current clears the field and notifies, so an older run that ends late does
			    // not report completion for the new one.
			    if (playThread == Thread.currentThread()) {
			        playThread = null;
			        notifyCompletion();
			    }
			} catch (Exception e) {
				CLogUtils.log(TAG, e.getMessage());
				notifyCompletion();
			}
		}
	}
	
}
