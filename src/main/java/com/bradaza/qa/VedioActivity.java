/*
 * Plays a video and a separate audio track side by side from the school folder on external
 * storage. onCreate reads the person type and the playflag extra, wires the play and stop buttons
 * and the video listeners, and starts playback at once. playMedia picks the file pair from
 * playflag and restarts both players. stopPlayback halts both and finishes the activity, whose
 * onDestroy releases the audio player.
 */
package com.bradaza.qa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import com.bradaza.R;
import com.bradaza.tool.SysApplication;
import com.bradaza.tool.WriteToFile;

import java.io.IOException;

public class VedioActivity extends Activity implements View.OnClickListener{
	private VideoView videoView;
	private Button playButton;
	private Button stopButton;
	private TextView titleText;
	private Button   settingButton;
	private MediaPlayer mediaPlayer;
	private SharedPreferences loginPrefs = null;
	private String personType = "1";
	/**
	 * Resolved once at construction as the external storage root plus /school/.
	 */
	private String schoolDir=Environment.getExternalStorageDirectory().getAbsolutePath()+"/school/";
	/**
	 * Stays -1 when the playflag extra is missing.
	 */
	private int    playFlag    =-1 ;
	@SuppressLint("HandlerLeak")
	Handler handler = new VedioMessageHandler(this);
	/**
	 * Set to 1 when playMedia begins and back to 0 in stopPlayback.
	 */
	public int playStatus = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recorder);
		SysApplication.getInstance().addActivity(this);
		this.loginPrefs = this.getSharedPreferences("LoginInfo",MODE_PRIVATE);
		this.personType = loginPrefs.getString("PersonType", "1");
		playFlag = this.getIntent().getIntExtra("playflag", -1);
		titleText = (TextView) findViewById(R.id.title_Text_TV);
		titleText.setText("视频播放");
		settingButton = (Button) findViewById(R.id.title_setting_Btn);
		settingButton.setVisibility(View.GONE);
		videoView  = (VideoView) findViewById(R.id.video);
		playButton = (Button) findViewById(R.id.play);
		mediaPlayer= new MediaPlayer();
		stopButton = (Button) findViewById(R.id.stop);
		playButton.setOnClickListener(this);
		stopButton.setOnClickListener(this);
		videoView.setOnPreparedListener(new VedioPreparedListener(this));
		videoView.setOnCompletionListener(new VedioCompletionListener(this));
		videoView.setOnErrorListener(new VedioErrorListener(this));
		playMedia();
	}
	
	public void playMedia() {
		String vedioPath = "";
		String audioPath = "";
		try {
			playStatus = 1;
			// Flag 1 selects test_1.mp4 with test_1.mp3, and flag 2 the test_2 pair; any other
			// flag leaves both paths empty.
			switch (playFlag) {
			case 1:
				 vedioPath = schoolDir+"vedio/test_1.mp4";
				 audioPath = schoolDir+"voice/test_1.mp3";
				break;
			case 2:
				 vedioPath = schoolDir+"vedio/test_2.mp4";
				 audioPath = schoolDir+"voice/test_2.mp3";
				break;
			default:
				break;
			}
			videoView.setVideoPath(vedioPath);
			videoView.start();
			// reset puts the player back in its idle state, so setDataSource is allowed again when
			// the play button replays.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(audioPath);
			// prepare blocks until the local file is ready.
			mediaPlayer.prepare();//缓冲。准备 
			mediaPlayer.start();
		} catch (IllegalArgumentException e) {
			WriteToFile.write("-----"+e.getMessage());
		} catch (SecurityException e) {
			WriteToFile.write("-----"+e.getMessage());
		} catch (IllegalStateException e) {
			WriteToFile.write("-----"+e.getMessage());
		} catch (IOException e) {
			WriteToFile.write("-----"+e.getMessage());
		}
	}
	
	public void startBackgroundTask() {
		new ProgressThread(this).start();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.play:
			playMedia();
			break;
		case R.id.stop:
			stopPlayback();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back stops both players and finishes instead of the default back handling.
		stopPlayback();
	}

	private void stopPlayback() {
		videoView.stopPlayback();
		playStatus = 0;
		mediaPlayer.stop();
		finish();
	}

	@Override
	protected void onDestroy() {
		// The audio player is released here rather than in stopPlayback, so the stop call there
		// still acts on a live player.
		mediaPlayer.release();
		super.onDestroy();
	}
}
