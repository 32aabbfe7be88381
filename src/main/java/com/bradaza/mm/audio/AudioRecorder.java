package com.bradaza.mm.audio;

import android.media.MediaRecorder;
import android.os.Message;

import java.io.File;

/**
 * Records the microphone to filePath on its own thread while recording is set. The platform's
 * AMR encoder stands in for the Speex one, whose native library can't be had.
 */
public class AudioRecorder implements Runnable {
	private final String filePath;
	private volatile boolean recording = false;
	private volatile long startTime = 0;
	private volatile long stopTime = 0;

	private Logger logger = Logger.getInstance(AudioRecorder.class);

	/** Told the volume while recording: a Message with what 3 and the amplitude as obj. */
	public interface ChatInputListener {
		void onRecorderMessage(Message msg);
	}

	private ChatInputListener listener;

	public void setListener(ChatInputListener listener) {
		this.listener = listener;
	}

	public AudioRecorder(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * true starts the clock (before the thread starts), false ends the recording.
	 */
	public void setRecording(boolean recording) {
		if (recording)
			startTime = System.currentTimeMillis();
		else
			stopTime = System.currentTimeMillis();
		this.recording = recording;
	}

	public boolean isRecording() {
		return recording;
	}

	/**
	 * Seconds recorded so far, or in all once stopped.
	 */
	public float getDuration() {
		long end = recording ? System.currentTimeMillis() : stopTime;
		return (end - startTime) / 1000f;
	}

	public float getRecordTime() {
		return getDuration();
	}

	@Override
	public void run() {
		MediaRecorder recorder = new MediaRecorder();
		try {
			new File(filePath).getParentFile().mkdirs();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(filePath);
			recorder.prepare();
			recorder.start();
			while (recording) {
				Thread.sleep(100);
				if (listener != null)
					listener.onRecorderMessage(Message.obtain(null, 3, Integer.valueOf(recorder.getMaxAmplitude())));
			}
			recorder.stop();
		} catch (Exception e) {
			logger.error("audio record failed: %s", e);
		} finally {
			recorder.release();
		}
	}
}
