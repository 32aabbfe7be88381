/*
 * Toggles microphone recording of the teacher's answer, with the record label's text as the state.
 * The first tap shows a looping animation and records to school/voice/tanswer.mp3 on external
 * storage, the file the submit handler uploads. The second tap stops and releases the recorder,
 * reads the file back as a string and saves it under voice_Teadan.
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

class TeaAnRecordClick implements View.OnClickListener {
	final TeaAnActivity owner;

	TeaAnRecordClick(TeaAnActivity owner) { this.owner = owner; }

	public void onClick(View v) {
		final String recordStatus = owner.recordLabel.getText().toString();

		if (TeaAnActivity.recordWord.equals(recordStatus)) {
			
			owner.recordButton.setImageResource(R.drawable.luzhi3);
			owner.recordLabel.setText(TeaAnActivity.doneWord);
			
			owner.voiceView.setVisibility(View.VISIBLE);
			owner.voiceView.setBackgroundResource(R.anim.imgbofang);
			owner.frameAnimation = (AnimationDrawable) owner.voiceView.getBackground();
			owner.frameAnimation.setOneShot(false);
			// Stopping a running animation first makes start replay it from the first frame.
			if(owner.frameAnimation.isRunning())
				owner.frameAnimation.stop();
			owner.frameAnimation.start();
			
			try {
				if (owner.isSdCardMounted()) {
					owner.photoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/school/voice/");
					owner.photoFile.mkdirs();
					owner.voiceFile = new File(owner.photoFile, "tanswer.mp3");						// 存储录音文件
					owner.recorder = new MediaRecorder();
					// MediaRecorder requires this call order: source, format, encoder, output
					// file, prepare, start.
					owner.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
					owner.recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
					owner.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
					owner.recorder.setOutputFile(owner.voiceFile.getAbsolutePath());
					owner.recorder.prepare();
					owner.recorder.start();
					owner.recordingStopped = false;
					owner.voiceLabel.setText("正在录音");
				} else {
					Toast.makeText(owner, "请插入SD Card", Toast.LENGTH_LONG).show();
					// Without a card the label goes back to record, so the next tap tries to start
					// again instead of stopping.
					resetRecordUi();
				}
			} catch (IOException e) {
				WriteToFile.write("-----" + e.getMessage());
				if (owner.recorder != null) {
					owner.recorder.release();
					owner.recorder = null;
				}
				resetRecordUi();
			}
		} else if (TeaAnActivity.doneWord.equals(recordStatus)) {
			owner.recordButton.setImageResource(R.drawable.luzhi1);
			owner.recordLabel.setText(TeaAnActivity.recordWord);
			owner.voiceView.setVisibility(View.GONE);
			// This branch needs the recorder made by the start branch; the resets above return the
			// label to record when a start fails with IOException or finds no card.
			owner.recorder.stop();
			owner.recordingStopped = true;
			owner.recorder.release();
			owner.recorder = null;
			owner.voiceLabel.setText("停止录音");
			
			// The whole recording is read into memory before it is converted to the saved string.
			byte[] voiceBytes = StringUtil.fileToBytes(owner.voiceFile);
			String uVoice = StringUtil.bytesToString(voiceBytes);
			owner.savePref("voice_Teadan", uVoice);
		}
	}

	/**
	 * Restores the idle record icon, label and hidden animation view after a failed start.
	 */
	private void resetRecordUi() {
		owner.recordButton.setImageResource(R.drawable.luzhi1);
		owner.recordLabel.setText(TeaAnActivity.recordWord);
		owner.voiceView.setVisibility(View.GONE);
	}
}
