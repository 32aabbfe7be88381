/*
 * Toggles microphone recording with the record label's text as the state. The first tap shows a
 * looping animation and records to school/voice/test_2.mp3 on external storage. The second tap
 * stops and releases the recorder, reads the file back, converts its bytes to a string and saves
 * it under voice_Teadan.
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

class ShowTeaAnRecordClick implements View.OnClickListener {
	final ShowTeaAnActivity owner;

	ShowTeaAnRecordClick(ShowTeaAnActivity owner) { this.owner = owner; }

	public void onClick(View v) {
		final String recordStatus1 = owner.recordText.getText().toString();

		if (ShowTeaAnActivity.recordLabel.equals(recordStatus1)) {
			owner.recordButton.setImageResource(R.drawable.luzhi3);
			owner.recordText.setText(ShowTeaAnActivity.doneLabel);
			owner.voiceIcon.setVisibility(View.VISIBLE);
			owner.voiceIcon.setBackgroundResource(R.anim.imgbofang);
			owner.animation = (AnimationDrawable) owner.voiceIcon.getBackground();
			owner.animation.setOneShot(false);
			// Stopping a running animation first makes start replay it from the first frame.
			if(owner.animation.isRunning()){
				owner.animation.stop();
			}
			owner.animation.start();
			try {
				if (owner.isSdCardMounted()) {
					owner.recordFile = new File(Environment.getExternalStorageDirectory().getPath() + "/school/voice/");
					owner.recordFile.mkdirs();
					owner.voiceFile = new File(owner.recordFile, "test_2.mp3");
					// MediaRecorder requires this call order: source, format, encoder, output
					// file, prepare, start.
					owner.recorder = new MediaRecorder();
					owner.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
					owner.recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
					owner.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
					owner.recorder.setOutputFile(owner.voiceFile.getAbsolutePath());
					owner.recorder.prepare();
					owner.recorder.start();
					// Starting sets recording to false and stopping sets it back to true.
					owner.recording = false;
					owner.voiceText.setText("正在录音");
				} else {
					Toast.makeText(owner, "请插入SD Card", Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				WriteToFile.write("-----" + e.getMessage());
				// A failure releases a partly built recorder and clears the field, so the stop
				// branch returns early; the label still reads done.
				if (owner.recorder != null) {
					owner.recorder.release();
					owner.recorder = null;
				}
			}
		} else if (ShowTeaAnActivity.doneLabel.equals(recordStatus1)) {
			owner.recordButton.setImageResource(R.drawable.luzhi1);
			owner.recordText.setText(ShowTeaAnActivity.recordLabel);
			owner.voiceIcon.setVisibility(View.GONE);
			// A null recorder means the start failed or no card was mounted, so only the interface
			// is reset.
			if (owner.recorder == null) {
				return;
			}
			owner.recorder.stop();
			owner.recording = true;
			owner.recorder.release();
			owner.recorder = null;
			owner.voiceText.setText("停止录音");

			// The whole file is read into memory before it is converted to the saved string.
			byte[] voiceBytes = StringUtil.fileToBytes(owner.voiceFile);
			String uVoice = StringUtil.bytesToString(voiceBytes);
			
			owner.saveString("voice_Teadan", uVoice);
		}
	}
}
