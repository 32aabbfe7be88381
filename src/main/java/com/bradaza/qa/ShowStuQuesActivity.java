/*
 * Shows the picture and voice note attached to a student's question, using the slpv layout.
 * onCreate reads the person type from LoginInfo and the "setOrfull" mode from questSP. initViews
 * then either opens the capture tools or shows the stored attachment. Only a student (type "1") in
 * mode 10 gets the camera, record and preview tabs with a placeholder picture; every other case
 * hides them, and loadPicture fetches the stored picture and decides whether the voice button
 * appears. Clicks and playback completion go to listener objects that receive this activity. A
 * camera result with request code 11 is decoded by decodeSampled, and the back key returns to the
 * list screen for the user's role.
 */
package com.bradaza.qa;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradaza.R;
import com.bradaza.tool.SysApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 显示学生问题界面（学生浏览自己问题）
 */

public class ShowStuQuesActivity extends Activity {

	/**
	 * Used by decodeSampled to open the local image file as a stream.
	 */
	private ContentResolver resolver;
	private RelativeLayout tab1, tab2, tab3;


	public static String recordLabel = "录制";
	public static String doneLabel = "完成";
	public static String playLabel = "播放";
	public static String stopLabel = "停止";
	/**
	 * "1" means a student and "2" a teacher in the checks below; on back, any value other than "2"
	 * leads to the student list.
	 */
	String personType = "1";
	
	private LinearLayout menuLayout;
	SharedPreferences questPrefs = null;// 数据缓存
	private SharedPreferences loginPrefs = null;
	private ImageView picView;
	
	private ImageView cameraButton;
	ImageView recordButton, previewButton, voiceIcon;
	ImageView voiceButton;
	TextView recordText, previewText;
	File recordFile;
	File voiceFile;
	MediaRecorder recorder;
	boolean recording;
	
	AnimationDrawable animation;
	MediaPlayer player, previewPlayer;

	private int mode = -1;// 来自setOrfull的模式
	/**
	 * Built when the activity object is constructed, from the external storage root at that
	 * moment.
	 */
	File imageDir = new File(
			Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/school/image");
	String schoolDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/school/";
	/**
	 * Longest side in pixels that decodeSampled accepts before it downsamples.
	 */
	final int maxSize = 1024;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.slpv);
		SysApplication.getInstance().addActivity(this); // Add EXIT

		resolver = this.getContentResolver();
		questPrefs = getSharedPreferences("questSP", MODE_PRIVATE);
		loginPrefs = getSharedPreferences("LoginInfo", this.MODE_PRIVATE);
		personType = loginPrefs.getString("PersonType", "1");
		// Read from preferences, not from the intent, so it holds whatever mode was last stored
		// under "setOrfull".
		mode = questPrefs.getInt("setOrfull", -1);
		// 初始化界面
		initViews();
	}

	/**
	 * 初始化界面
	 */
	public void initViews() {

		picView = (ImageView) findViewById(R.id.showPic);
		cameraButton = (ImageView) findViewById(R.id.img_camera);
		// 录制按钮
		recordButton = (ImageView) findViewById(R.id.img_luzhi);
		previewButton = (ImageView) findViewById(R.id.img_yulan);
		recordText = (TextView) findViewById(R.id.txt_luzhi);
		voiceIcon = (ImageView) findViewById(R.id.showVoice);
		previewText = (TextView) findViewById(R.id.txt_yulan);
		tab1 = (RelativeLayout) findViewById(R.id.main_tab_1);
		tab2 = (RelativeLayout) findViewById(R.id.main_tab_2);
		tab3 = (RelativeLayout) findViewById(R.id.main_tab_3);

		// Created before its completion listener is attached below; onDestroy releases it.
		player = new MediaPlayer();
		voiceButton = (ImageView) findViewById(R.id.img_voice);
		menuLayout = (LinearLayout)findViewById(R.id.menu_canavs_s);

		// Each listener gets this activity so it can reach the views and fields above.
		cameraButton.setOnClickListener(new ShowStuQuesCameraListener(ShowStuQuesActivity.this));// 拍照监听
		recordButton.setOnClickListener(new VoiceRecordClickListener(ShowStuQuesActivity.this));// 录制监听
		previewButton.setOnClickListener(new VoicePlayClickListener(ShowStuQuesActivity.this));// 录音预览监听
		voiceButton.setOnClickListener(new StuVoicePlayClick(ShowStuQuesActivity.this));
		player.setOnCompletionListener(new StuAudioCompletionListener(ShowStuQuesActivity.this));
		
		if (personType.equals("1")) {
			// Mode 10 is a student writing a new question, so the capture tools appear, the voice
			// button is hidden and a placeholder picture shows until a photo arrives.
			if (mode == 10) {
				menuLayout.setVisibility(View.VISIBLE);
				tab1.setVisibility(View.VISIBLE);
				tab2.setVisibility(View.VISIBLE);
				tab3.setVisibility(View.VISIBLE);
				voiceButton.setVisibility(View.GONE);
				picView.setImageResource(R.drawable.nopic);
			}
			else {
				// Viewing an existing question: the tools are hidden and the stored attachment is
				// loaded.
				menuLayout.setVisibility(View.GONE);
				tab1.setVisibility(View.GONE);
				tab2.setVisibility(View.GONE);
				tab3.setVisibility(View.GONE);
				loadPicture();
			}	
		}
		else {
			menuLayout.setVisibility(View.GONE);
			tab1.setVisibility(View.GONE);
			tab2.setVisibility(View.GONE);
			tab3.setVisibility(View.GONE);
			loadPicture();
		}	

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	
		super.onActivityResult(requestCode, resultCode, data);

		// Any result other than RESULT_OK, including a cancelled camera, only prints a message.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 11:
				// Request code 11 expects the photo's file path in the "image_path" extra.
				String path = data.getStringExtra("image_path");
				Toast.makeText(this, path, Toast.LENGTH_LONG).show();
				Bitmap bitmap = decodeSampled(path);
				// decodeSampled returns null when the file cannot be opened or read; the current
				// picture is then left as it was.
				if (bitmap == null) {
					break;
				}
				// Shrinks the decode to a fifth of each side by integer division; a 1000x750
				// decode becomes 200x150.
				Bitmap scaledBitmap = ImageTools.scaleBitmap(bitmap, bitmap.getWidth()/5, bitmap.getHeight()/5);
				// The full-size decode is recycled before display, so only scaledBitmap may be
				// drawn afterwards.
				bitmap.recycle();
				picView.setImageBitmap(scaledBitmap);
				break;
			}
		} else {
			System.out.println("取消");
		}

	}

	/**
	 * Writes one string into questSP and commits it synchronously.
	 */
	final void saveString(String key, String value) {
		SharedPreferences.Editor editor = questPrefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/** 捕获返回按钮 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeat count 0 reacts only to the first back event, not to auto-repeats. The list screen
		// that matches PersonType is started and this screen is finished.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// player is null once onDestroy has run.
			if (player != null) {
				player.stop();
			}
			if (personType.equals("2")) {
				Intent intent = new Intent(ShowStuQuesActivity.this, TeacherAnswerActivity.class);
				startActivity(intent);
			}
			else {
				Intent intent = new Intent(ShowStuQuesActivity.this, StuQuesttionActivity.class);
				startActivity(intent);
			}
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		// Released and then set to null so the null check in onKeyDown skips it afterwards.
		if (player != null) {
			player.release();
			player = null;
		}
		super.onDestroy();
	}

	/** 判断sd卡是否装载 */
	public boolean isSdCardMounted() {
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			return true;
		} else {
			return false;
		}
	}

	public void loadPicture() {
		String fdPicPath = questPrefs.getString("pic_Stusilu_old", "");
		if (!fdPicPath.equals("")) {
			ImageLoaderHolder holder = new ImageLoaderHolder(
					ShowStuQuesActivity.this, picView);
			holder.getImageLoader().get(
					"http://www.qa-server.example:8080" + fdPicPath.replace("\\", "/"),
					holder.getImageListener());
		} else {

			picView.setImageResource(R.drawable.nopic);
		}

		// Only the button's visibility depends on the stored voice path; playing it is left to
		// StuVoicePlayClick.
		String audioRemotePath = questPrefs.getString("voice_Stusilu_old", "");
		if (!audioRemotePath.equals("")) {
			voiceButton.setVisibility(View.VISIBLE);
		} else
			voiceButton.setVisibility(View.GONE);
	}
	
	private Uri toUri(String path) {
		return Uri.fromFile(new File(path));
	}
	
	/**
	 * Decodes in two passes: the first reads only the size, the second decodes the pixels with a
	 * power-of-two sample size. For a 4000x3000 photo, 1024/4000.0 = 0.256 and log(0.256)/log(0.5)
	 * is about 1.97, which rounds to 2, so inSampleSize is 4 and the result is about 1000x750.
	 * Images with no side above 1024 are decoded at full size.
	 */
	private Bitmap decodeSampled(String path) {
		Uri uri = toUri(path);
		
		try {
			// 尝试获取输入流
			InputStream input = resolver.openInputStream(uri);
			// 设置对位图属性计算
			BitmapFactory.Options boptions = new BitmapFactory.Options();
			// 设置不在内存中加载位图，只设置他的属性
			boptions.inJustDecodeBounds = true;
			// 获得位图，将属性填充到options
			BitmapFactory.decodeStream(input, null, boptions);
			// 关闭输入流
			input.close();
			// 宽高比例计算
			int resolution = 1;
			// 如果宽或高大于要求的最大分辨率，进行缩放
			if (boptions.outHeight > maxSize || boptions.outWidth > maxSize) {
				// 取宽高中的较大值
				double ratio = Math.max(boptions.outHeight, boptions.outWidth);
				// 使用对数计算ratio在缩放中的基准
				resolution = (int) Math.pow(2,
						(int) Math.round(Math.log(maxSize / ratio)
								/ Math.log(0.5)));
			}
			
			// Must be reset; otherwise the second decode would again return only the bounds and no
			// bitmap.
			boptions.inJustDecodeBounds = false;
			boptions.inSampleSize = resolution;
			
			// 尝试打开文件
			input = resolver.openInputStream(uri);
			
			// The stream is reopened because the bounds pass already consumed the first one.
			Bitmap bitmap = BitmapFactory.decodeStream(input, null,
					boptions);
			// 关闭文件读取流
			input.close();
			
			return bitmap;
		} catch (FileNotFoundException fne) {
			// A missing or unreadable file is logged and the method falls through to return null.
			Log.e("MainActivity", "file " + path + " not found");
		} catch (IOException e) {
			Log.e("MainActivity", "file " + path + " not found");
		}
		
		return null;
	}

}
