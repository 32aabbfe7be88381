/*
 * Records a voice note for ShowStuQuesActivity, using the record label's text as the state. On the
 * record label it switches the UI to recording, starts a looping animation and opens a
 * MediaRecorder writing to school/voice on external storage. On the done label it stops and
 * releases the recorder, reads the file back, encodes it to a string and saves it under
 * voice_Stusilu through the activity. Setup that cannot start puts the UI back through
 * resetRecordUi.
 */
package com.bradaza.qa;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaRecorder;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.bradaza.R;
import com.bradaza.tool.StringUtil;
import com.bradaza.tool.WriteToFile;

import java.io.File;
import java.io.IOException;

class VoiceRecordClickListener implements View.OnClickListener {
	
	final ShowStuQuesActivity activity;
	
	VoiceRecordClickListener(ShowStuQuesActivity act) {
		this.activity = act;
	}
	
	// 录制框被点击
	@Override
	public void onClick(View v) {
		String text = activity.recordText.getText().toString();
		if (ShowStuQuesActivity.recordLabel.equals(text)) {
			activity.recordButton.setImageResource(R.drawable.luzhi3);
			activity.recordText.setText(ShowStuQuesActivity.doneLabel);
			activity.voiceIcon.setVisibility(View.VISIBLE);
			activity.voiceIcon.setBackgroundResource(R.anim.imgbofang);
			activity.animation = (AnimationDrawable) activity.voiceIcon.getBackground();
	        activity.animation.setOneShot(false);
	        // 如果是正在运行状态先停掉然后再跑一遍
	        if (activity.animation.isRunning()) {
	        	activity.animation.stop();
	        }
	        activity.animation.start();
			try {
				if (activity.isSdCardMounted() == true) {
					activity.recordFile = new File(Environment.getExternalStorageDirectory().getPath()+"/school/voice/");
					activity.recordFile.mkdirs();
					String fileName = "";
					// Person type 1 writes stuqaudio.mp3, 2 writes test_2.mp3, and any other type
					// writes test.mp3.
					if (activity.personType.equals("1")) {
						fileName = "stuqaudio.mp3";
					} else if (activity.personType.equals("2")) {
						fileName = "test_2.mp3";
					} else {
						fileName = "test.mp3";
					}
					activity.voiceFile   = new File(activity.recordFile, fileName);//创建音频文件
					activity.recorder    = new MediaRecorder();
					// MediaRecorder needs this order: source, format, encoder, output file,
					// prepare, start. Calling them out of order throws IllegalStateException.
					activity.recorder.setAudioSource(MediaRecorder.AudioSource.MIC); //录制音视频源
					activity.recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT); // 设置输出文件格式
					activity.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);//设置音频编码
					activity.recorder.setOutputFile(activity.voiceFile.getAbsolutePath());//输出的目标永久文件
					activity.recorder.prepare();//缓冲。准备 
					activity.recorder.start();//开始录音
					// recording is false while a take runs and becomes true once it is stopped.
					activity.recording = false;
				} else {
					Toast.makeText(activity, "请插入SD Card", Toast.LENGTH_LONG).show();
					resetRecordUi();
				}
			} catch (IOException e) {
				WriteToFile.write("-----"+e.getMessage());
				if (activity.recorder != null) {
					activity.recorder.release();
					activity.recorder = null;
				}
				resetRecordUi();
			}
		} else if (ShowStuQuesActivity.doneLabel.equals(text)) {
			activity.recordButton.setImageResource(R.drawable.luzhi1);
			activity.recordText.setText(ShowStuQuesActivity.recordLabel);
			activity.voiceIcon.setVisibility(View.GONE);
			// stop must come before release, and the recorder is cleared so the next take builds a
			// new one.
			activity.recorder.stop(); 
			activity.recording = true;
			activity.recorder.release();
			activity.recorder = null;
			byte[] buffer = StringUtil.readBytes(activity.voiceFile);
			String voiceString = StringUtil.encode(buffer);
			activity.saveString("voice_Stusilu", voiceString);
		}
    }
	
	// Puts the record box back to its idle look when a take does not start.
	private void resetRecordUi() {
		activity.animation.stop();
		activity.recordButton.setImageResource(R.drawable.luzhi1);
		activity.recordText.setText(ShowStuQuesActivity.recordLabel);
		activity.voiceIcon.setVisibility(View.GONE);
	}
}
