/*
 * Lists voice recordings and, when the stored flag is positive, turns one saved recording from
 * preferences into an mp3 file on external storage and adds it to the list. Playback goes through
 * one MediaPlayer field, which is reset for each play and replaced with a fresh instance when the
 * screen pauses or goes back during playback. The recording panel, item clicks and deletes are
 * handled by separate listener classes that get this activity, and a Handler re-posts a Runnable
 * to refresh the amplitude readout. The back key opens one of two activities, chosen by the
 * PersonType saved at login.
 */
package com.bradaza.qa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bradaza.MyListView;
import com.bradaza.R;
import com.bradaza.tool.StringUtil;
import com.bradaza.tool.SysApplication;
import com.bradaza.tool.Transform;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Media_1 extends Activity {
	private View recordingView;
	private Button playButton, deleteButton;
	TextView promptText, amplitudeText;
	long startTime, endTime;

	LinearLayout recordingLayout;
	private int playbackPosition;
	private MediaPlayer mediaPlayer;
	private MyListView voiceListView;
	private File voicePath;
	MediaRecorder mediaRecorder;
	File voiceDir, voiceFile;
	MyAdapter voiceAdapter;
	SharedPreferences questPrefs = null;
	PopupWindow popupWindow = null;
	long minDuration = 400, maxDuration = 1000;
	ArrayList<File> voiceFiles = new ArrayList<File>();

	private SharedPreferences cachePrefs = null;
	/**
	 * Read from the "Flag" key in questSP; only a value above zero makes onCreate load the saved
	 * recording, so the default -1 skips it.
	 */
	private int flag = -1;
	private String personType = "1";
	private final Handler handler = new Handler();
	/**
	 * updateAmplitude posts this task again after each refresh, so the readout keeps updating
	 * while a recorder exists.
	 */
	Runnable amplitudeTask = new RefreshRunnable(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cachePrefs = getSharedPreferences("questSP", Context.MODE_PRIVATE);
		flag = cachePrefs.getInt("Flag", -1);
		SysApplication.getInstance().addActivity(this);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.voice_list_1);
		questPrefs = getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);
		personType = questPrefs.getString("PersonType", "1");

		// Must run before any lifecycle callback, because it creates the MediaPlayer that onPause,
		// onDestroy and onBackPressed use without a null check.
		initViews();
		playButton = (Button) findViewById(R.id.The_day_before_Btn);
		deleteButton = (Button) findViewById(R.id.The_day_after_Btn);
		deleteButton.setVisibility(View.GONE);
		recordingLayout = (LinearLayout) findViewById(R.id.recording);
		recordingLayout.setVisibility(View.GONE);

		playButton.setOnClickListener(new ShowPanelClickListener(this));

		voiceListView = (MyListView) findViewById(R.id.volice_listView);
		// The adapter wraps the same voiceFiles list that loadRecordings appends to, so
		// notifyDataSetChanged is enough to show new entries.
		voiceAdapter = new MyAdapter(voiceFiles, this);
		voiceListView.setAdapter(voiceAdapter);

		if (flag > 0) {
			loadRecordings();
		}

		voiceListView.setOnItemClickListener(new RecordItemClickListener(this));
		voiceListView
				.setOnItemLongClickListener(new DeleteLongClickListener());

	}

	/**
	 * Shows a confirmation dialog and passes the pressed position to DeleteConfirmListener;
	 * returning true consumes the long press.
	 */
	class DeleteLongClickListener implements AdapterView.OnItemLongClickListener {
		final Media_1 panel = Media_1.this;
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {

			new AlertDialog.Builder(Media_1.this)
					.setTitle("删除提示")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setMessage("您确定要删除此 录音文件吗")
					.setPositiveButton("确定",
							new DeleteConfirmListener(DeleteLongClickListener.this, position))
					.setNegativeButton("取消", new CancelDialogListener(this))
					.create().show();
			return true;
		}
	}

	protected void onPause() {
		super.onPause();
		// Keeps the position, then releases the player and puts a new one in its place, so later
		// playAudio calls still have a usable instance.
		if (mediaPlayer.isPlaying()) {
			playbackPosition = mediaPlayer.getCurrentPosition();
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = new MediaPlayer();
		}
	}

	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// getInt returns 0 when no position was saved.
		playbackPosition = savedInstanceState.getInt("position");
		String path = savedInstanceState.getString("path");
		if (path != null) {
			voicePath = new File(path);
		}
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("position", playbackPosition);
		if (voicePath != null) {
			outState.putString("path", voicePath.getAbsolutePath());
		}
	}

	public void initViews() {

		promptText = (TextView) findViewById(R.id.pls_talk_TV);
		mediaPlayer = new MediaPlayer();
		recordingView = findViewById(R.id.recording);
		recordingView.setOnTouchListener(new RecordTouchListener(this));
	}

	final void updateAmplitude() {
		if (mediaRecorder != null) {
			// getMaxAmplitude gives up to 32767, so multiplying before dividing keeps the result
			// in 0..9 with integer division; for example 16384*10/32768 = 5.
			int amplitude = mediaRecorder.getMaxAmplitude()*10 / 32768;
			amplitudeText.setText(String.valueOf(amplitude));
			// Re-posts itself every 300 ms; once mediaRecorder is null the chain stops.
			handler.postDelayed(amplitudeTask, 300);
		}
	}

	final void playAudio(String filePath) throws IOException {

		try {
			// reset puts the player back in its idle state so a new data source can be set even
			// after an earlier playback; any failure in these steps is caught and nothing is
			// shown.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(filePath);
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {

		}
	}

	/** 判断SDCARD是否存在 **/
	public boolean isSdCardMounted() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			return true;
		}
		return false;
	}

	/** 把保存的录音数据写到SDCARD上并加入列表 **/
	public void loadRecordings() {

		// The preference holds the recording as encoded text that StringUtil.decode turns into
		// bytes; saveVoicePath writes this same "vedio" key.
		String voicePath = cachePrefs.getString("vedio", "");

		if (isSdCardMounted()) {

			String sdcardPath = Environment.getExternalStorageDirectory()
					.getPath();
			final String root = sdcardPath + "/school/voice/";
			voiceDir = new File(root);
			voiceDir.mkdirs();
			try {
				if (voiceDir.isDirectory()) {
					voiceDir.mkdir();
				}
				// The name uses year, month and day followed by seconds and milliseconds, with no
				// hours or minutes.
				String date = new SimpleDateFormat("yyyyMMddssSSS")
						.format(new Date());
				String filename = "v_" + date + ".mp3";
				voiceFile = new File(voiceDir, filename);
			} catch (Exception e) {
			}

			byte[] mydata = StringUtil.decode(voicePath);
			File audioFile = Transform.writeToFile(mydata,
					voiceFile.getAbsolutePath());
			// The written file goes into the list that the adapter shows, and the adapter is then
			// told to refresh.
			voiceFiles.add(audioFile);
			voiceAdapter.notifyDataSetChanged();
		} else {
			Toast toast = Toast.makeText(this, "请插入SDCARD", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, 150);
			toast.show();
		}
	}

    
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {

			// Only "2" opens the teacher screen; any other value, including the default "1", opens
			// the student screen, and returning true consumes the key.
			if (personType.equals("2")) {
				Intent intent = new Intent(this, TeacherAnswerActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, StuQuesttionActivity.class);
				startActivity(intent);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = new MediaPlayer();
		}
		super.onBackPressed();
	}

	/**
	 * Writes under the key that loadRecordings reads; commit writes synchronously.
	 */
	final void saveVoicePath(String voicePath) {

		SharedPreferences.Editor ed = cachePrefs.edit();
		ed.putString("vedio", voicePath);
		ed.commit();
	}

}
