/*
 * Implements hold-to-talk recording. Pressing creates a temp file in a folder on external storage,
 * shows a popup ring and starts a MediaRecorder writing 3GPP audio from the microphone. Lifting or
 * cancelling stops and releases the recorder, then discards the file or builds a voice ChatMessage
 * and sends it through the chat activity. The recorder, file, start and end times and popup all
 * live on the Chatting activity, so the two touch phases share them.
 */
package com.bradaza;

import android.media.MediaRecorder;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bradaza.entity.ChatMessage;
import com.bradaza.tool.GetDateTime;
import com.bradaza.tool.StringUtil;
import com.bradaza.tool.WriteToFile;

import java.io.File;
import java.io.IOException;

/**
 * 按住说话，点击事件
 */
class RecordTouchListener implements View.OnTouchListener {
	final Chatting chatting;
	private final MyListView listView;

	RecordTouchListener(Chatting chatting, MyListView listView) {
		this.chatting = chatting;
		this.listView = listView;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Cleared first, so a missing SD card or a failed file creation leaves it null, and
			// the release phase then treats the gesture as having nothing to send.
			chatting.recordFile = null;
			if (chatting.isSdCardMounted()) {// 是否插入SD卡
				chatting.cacheFile = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "STORE_RECORDS_PATH");
				chatting.cacheFile.mkdirs();
				chatting.startTime = System.currentTimeMillis();// 起始时间
				chatting.pleaseTalkText.setText("松开结束");
				view.setBackgroundResource(R.drawable.hold_to_talk_pressed);
				ViewGroup viewGroup = (ViewGroup) chatting.findViewById(R.id.chat_root);
				LayoutInflater layoutInflater = LayoutInflater.from(chatting);
				View recorderRing = layoutInflater.inflate(R.layout.audio_recorder_ring, null);
				// The popup is a fixed 200 by 200 pixel window centred on the chat root.
				chatting.popupWindow = new PopupWindow(recorderRing, 200, 200);
				recorderRing.findViewById(R.id.recorder_ring).setVisibility(
						View.VISIBLE);
				chatting.amplitudeText = (TextView) recorderRing
						.findViewById(R.id.talk_label);
				recorderRing.setBackgroundResource(R.drawable.pls_talk);
				chatting.popupWindow.showAtLocation(viewGroup, Gravity.CENTER,0, 0);
				try {
					if ((chatting.cacheFile.isDirectory())) {
						chatting.cacheFile.mkdir();
					}
					// If this throws, the recorder is never created, so the release phase finds no
					// recorder and no file; it only resets the label and dismisses the popup that
					// is already showing.
					chatting.recordFile = File.createTempFile("tmp_record",".mp3", chatting.cacheFile);
				} catch (java.io.IOException e) {
					WriteToFile.write("-----"+e.getMessage());
					break;
				}
				chatting.recorder = new MediaRecorder();
				chatting.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 音源麦克风
				chatting.recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);// 输出格式
				chatting.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);// 音频编码器
				chatting.recorder.setOutputFile(chatting.recordFile.getAbsolutePath());// 输出文件路径
				try {
					chatting.recorder.prepare();
					chatting.recorder.start();
					// The amplitude updates start only if prepare and start both succeeded.
					view.post(chatting.amplitudeUpdater);
				} catch (RuntimeException e) {
					WriteToFile.write("-----"+e.getMessage());
					chatting.recorder.release();
					chatting.recorder = null;
					chatting.recordFile.delete();
					chatting.recordFile = null;
				} catch (IOException e) {
					WriteToFile.write("-----"+e.getMessage());
					chatting.recorder.release();
					chatting.recorder = null;
					chatting.recordFile.delete();
					chatting.recordFile = null;
				}
				break;
			}
			Toast toast = Toast.makeText(chatting, "请插入SDCARD",Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, 150);
			toast.show();
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// The end time is taken before stopping the recorder, so the duration covers the whole
			// press.
			chatting.endTime = System.currentTimeMillis();// 结束时间
			if (chatting.recorder != null) {
				try {
					// MediaRecorder.stop throws a RuntimeException when no valid audio was
					// captured, for example on a very short press. The file is then dropped, while
					// release still runs after the catch.
					chatting.recorder.stop();
				} catch (RuntimeException e) {
					WriteToFile.write("-----"+e.getMessage());
					chatting.recordFile.delete();
					chatting.recordFile = null;
				}
				chatting.recorder.release();
				chatting.recorder = null;
			}
			// A cancelled gesture, such as a parent view taking the touch, never sends audio.
			if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL && chatting.recordFile != null) {
				chatting.recordFile.delete();// 手势被取消，丢弃音频文件
				chatting.recordFile = null;
			}

			if (chatting.recordFile == null) {
				// 没有录音文件，无需处理
			} else if ((chatting.endTime - chatting.startTime < chatting.pollPeriod)&& (chatting.endTime - chatting.startTime > chatting.initialDelay)) {
				chatting.recordFile.delete();// 录音时间太短，丢弃音频文件并提示
				toast = Toast.makeText(chatting, "按键时间太短",Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.BOTTOM, 0, 150);
				toast.show();
			}else if ((chatting.endTime - chatting.startTime) <= chatting.initialDelay){
				chatting.recordFile.delete();// 录音时间过短，直接丢弃音频文件
			}else {
				// The whole recording is read into memory and stored as a string in audioStr,
				// while content keeps the local path for playback.
				byte[] buffer = StringUtil.readFileBytes(chatting.recordFile);
				ChatMessage chatMessage = new ChatMessage();
				chatMessage.setSendTime(GetDateTime.current("yyyy-MM-dd HH:mm:ss"));
				chatMessage.setSendPersonCode(chatting.preferences.getString("Account", "").toString());
				chatMessage.setSendPersonName(chatting.preferences.getString("PersonName", "").toString());
				chatMessage.setDirection(1);
				chatMessage.setContent(chatting.recordFile.getAbsolutePath());
				// The length is in whole seconds, truncated: 2500 ms gives "2".
				chatMessage.setName(String.valueOf((chatting.endTime - chatting.startTime) / 1000));
				chatMessage.setChatType(1);
				chatMessage.setAudioStr(StringUtil.bytesToString(buffer));
				chatMessage.setSchoolcode(chatting.schoolCode);
				chatMessage.setGradecode(chatting.gradeCode);
				chatMessage.setClasscode(chatting.classCode);
				chatting.sendMessage(chatMessage);
				chatting.chattingAdapter.notifyDataSetChanged();
				// Always-scroll transcript mode makes the list jump to the new message at the
				// bottom.
				listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			}
			chatting.pleaseTalkText.setText("按住说话");
			view.setBackgroundResource(R.drawable.hold_to_talk_normal);
			if (chatting.popupWindow != null) {
				chatting.popupWindow.dismiss();
			}
			break;

		}
		// Returning true consumes every event, so this view keeps receiving the rest of the
		// gesture, including the up or cancel that ends recording.
		return true;
	}
}
