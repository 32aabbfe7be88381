/*
 * A button that records audio while it is held down. A press stops any playback, shows a volume
 * dialog and starts an AudioRecorder on a new thread that writes to the save path. Dragging more
 * than 180 pixels upward switches the dialog to a cancel look. Release stops recording and closes
 * the dialog. Unless the release was cancelled, it either posts the duration to
 * Release_HomeWork_New's handler or flashes a short-recording tip for 700 ms. Touches are ignored
 * until a save path is set.
 */
package com.fenbetec.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.R;
import com.bradaza.Release_HomeWork_New;
import com.bradaza.mm.audio.AudioPlayer;
import com.bradaza.mm.audio.AudioRecorder;
import com.bradaza.mm.audio.Logger;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("ClickableViewAccessibility")
public class RecordView extends Button {

	/**
	 * While this is null every touch is declined; each later press records to this path.
	 */
	public void setSavePath(String path) {
		this.mFileName = path;
	}

	public String getSavePath() {
		return mFileName;
	}

	protected float x1;
	protected float x2;
	/**
	 * y1 holds the press position and y2 the latest move or release position; only their
	 * difference is used.
	 */
	protected float y1;

	protected float y2 = 0;

	// 音频保存路径
	private String mFileName = null;

	// 日志
	private Logger logger = Logger.getInstance(RecordView.class);

	// 录音进程实例
	private AudioRecorder audioRecorderInstance = null;

	// 录音线程
	private Thread audioRecorderThread = null;

	public RecordView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public RecordView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RecordView(Context context) {
		this(context, null, 0);
	}

	/**
	 * Package-visible so DismissDialogTask can close it; it is built once in init and reused for
	 * every press.
	 */
	Dialog soundVolumeDialog = null;
	private ImageView soundVolumeImg = null;
	private LinearLayout soundVolumeLayout = null;

	private void init() {
		initSoundVolumeDlg();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false declines the gesture, so no later events of it arrive here and nothing
		// is recorded.
		if (mFileName == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 如果当前正在播放，停止播放
			if (AudioPlayer.getInstance().isPlaying()) {
				AudioPlayer.getInstance().stop();
			}

			y1 = event.getY();

			// 初始化声音显示Dialog
			soundVolumeImg.setImageResource(R.drawable.tt_sound_volume_01);
			soundVolumeImg.setVisibility(View.VISIBLE);
			soundVolumeLayout.setBackgroundResource(R.drawable.tt_sound_volume_default_bk);

			soundVolumeDialog.show();

			// Each press creates a new recorder and a new thread for the same path.
			audioRecorderInstance = new AudioRecorder(mFileName);
			audioRecorderThread = new Thread(audioRecorderInstance);
			audioRecorderInstance.setRecording(true);
			logger.debug("message_activity#audio#audio record thread starts");
			audioRecorderThread.start();
			break;
		case MotionEvent.ACTION_UP:
			y2 = event.getY();
			if (audioRecorderInstance.isRecording()) {
				audioRecorderInstance.setRecording(false);
			}
			if (soundVolumeDialog.isShowing()) {
				soundVolumeDialog.dismiss();
			}
			// Example: a press at y=500 and a release at y=300 give 200, which is more than 180,
			// so the recording counts as cancelled and nothing is sent.
			if (y1 - y2 > 180) {

			} else {
				// Durations from 0.5 up to, but not including, 60 are reported. Durations of 60 or
				// more send nothing and show no tip. Durations below 0.5 show the short tip.
				if (audioRecorderInstance.getDuration() >= 0.5) {
					if (audioRecorderInstance.getDuration() < 60) {
						// The handler receives what=1 with the duration as obj.
						Message msg = Release_HomeWork_New.getHandler().obtainMessage();
						msg.what = 1;
						msg.obj = audioRecorderInstance.getDuration();
						Release_HomeWork_New.getHandler().sendMessage(msg);
					}
				} else {
					soundVolumeImg.setVisibility(View.GONE);
					soundVolumeLayout.setBackgroundResource(R.drawable.tt_sound_volume_short_tip_bk);
					soundVolumeDialog.show();

					// The task runs on the timer's own thread after 700 ms; cancelling the timer
					// afterwards ends that thread.
					final Timer timer = new Timer();
					final DismissDialogTask dismissTask = new DismissDialogTask(this);
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							dismissTask.run();
							timer.cancel();
						}
					}, 700);
				}
			}

			break;
		case MotionEvent.ACTION_MOVE:
			y2 = event.getY();
			// Past 180 pixels upward the volume image hides and the cancel background shows;
			// moving back below that restores the default look.
			if (y1 - y2 > 180) {
				soundVolumeImg.setVisibility(View.GONE);
				soundVolumeLayout.setBackgroundResource(R.drawable.tt_sound_volume_cancel_bk);
			} else {
				soundVolumeImg.setVisibility(View.VISIBLE);
				soundVolumeLayout.setBackgroundResource(R.drawable.tt_sound_volume_default_bk);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancel stops recording and closes the dialog without reporting anything; the null
			// check covers a cancel with no prior press.
			if (audioRecorderInstance != null && audioRecorderInstance.isRecording()) {
				audioRecorderInstance.setRecording(false);
			}
			if (soundVolumeDialog.isShowing()) {
				soundVolumeDialog.dismiss();
			}
			break;
		}
		return true;
	}

	private void initSoundVolumeDlg() {
		// 录音时Dialog
		soundVolumeDialog = new Dialog(getContext(), R.style.SoundVolumeStyle);
		soundVolumeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		soundVolumeDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		soundVolumeDialog.setContentView(R.layout.tt_sound_volume_dialog);
		soundVolumeDialog.setCanceledOnTouchOutside(true);
		soundVolumeImg = (ImageView) soundVolumeDialog.findViewById(R.id.sound_volume_img);
		soundVolumeLayout = (LinearLayout) soundVolumeDialog.findViewById(R.id.sound_volume_bk);
	}
}
