/*
 * Teacher's reply screen for one question, with a camera button, a record button and a play button
 * that act through separate listener classes. The answer photo comes back through
 * onActivityResult. onCreate notes whether the active network is Wi-Fi and wires the submit
 * button. submitAnswer sends the answer as JSON while a Loading screen is shown, and uploadFile
 * posts one draft file as multipart data. clearDraft blanks the draft entries in the "questSP"
 * preferences that savePref writes, and the shared player and recorder fields are released in
 * onDestroy.
 */
package com.bradaza.qa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.bradaza.Loading;
import com.bradaza.R;
import com.bradaza.net.JsonRequestTask;
import com.bradaza.net.RequestParams2;
import com.bradaza.tool.StringUtil;
import com.bradaza.tool.SysApplication;
import com.bradaza.tool.WriteToFile;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 老师回复问题：拍答案图片（daan.jpg，必需）、录答案录音（tanswer.mp3），提交后上传这两个文件。
 */
public class TeaAnActivity extends Activity {

	/**
	 * onCreate gives the play button the playWord label and the record button the recordWord
	 * label.
	 */
	static String playWord = "播放";
	static String stopWord = "停止";
	static String recordWord = "录制";
	static String doneWord = "完成";

	MediaPlayer player;
	TextView voiceLabel, previewLabel, recordLabel, progressText;
	ImageView previewButton, recordButton, voiceView;
	private ImageView picView;
	AnimationDrawable frameAnimation;
	/**
	 * Root folder under external storage, fixed when the activity object is constructed.
	 */
	String schoolDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/school/";
	File photoFile, voiceFile;
	MediaRecorder recorder;
	boolean recordingStopped;
	SharedPreferences loginPrefs = null, questPrefs = null;
	/**
	 * "wifi" only when onCreate found the active network to be Wi-Fi; otherwise it stays empty,
	 * including when there is no network at all.
	 */
	String networkType = "";
	String questionPicPath = "", solutionPicPath = "", answerPicPath = "",
			solutionVoicePath = "", answerVoicePath = "", answerId = "";
	List<String> uploadPaths = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tea_an);
		SysApplication.getInstance().addActivity(this);
		loginPrefs = getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);
		questPrefs = getSharedPreferences("questSP", Context.MODE_PRIVATE);
		NetworkInfo ni = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		if (ni != null && ni.getType() == ConnectivityManager.TYPE_WIFI) {
			networkType = "wifi";
		}

		TextView titleText = (TextView) findViewById(R.id.title_Text_TV);
		titleText.setText("回复");
		Button submitButton = (Button) findViewById(R.id.title_setting_Btn);
		submitButton.setText("提交");
		submitButton.setOnClickListener(new TeaAnSubmitClick(this));

		progressText = (TextView) findViewById(R.id.prostext);
		progressText.setVisibility(View.GONE);
		picView = (ImageView) findViewById(R.id.showPic);
		recordButton = (ImageView) findViewById(R.id.img_luzhi);
		recordLabel = (TextView) findViewById(R.id.txt_luzhi);
		previewButton = (ImageView) findViewById(R.id.img_yulan);
		previewLabel = (TextView) findViewById(R.id.txt_yulan);
		voiceView = (ImageView) findViewById(R.id.showVoice);
		voiceLabel = (TextView) findViewById(R.id.txt_voice);
		recordLabel.setText(recordWord);
		previewLabel.setText(playWord);

		// A single player serves the whole screen; its completion listener is attached once here,
		// and it is released in onDestroy.
		player = new MediaPlayer();
		findViewById(R.id.img_camera).setOnClickListener(new TeaAnCameraClick(this));
		recordButton.setOnClickListener(new TeaAnRecordClick(this));
		previewButton.setOnClickListener(new PlayAnswerClickListener(this));
		player.setOnCompletionListener(new AnswerPlayCompletionListener(this));
	}

	@Override
	protected void onDestroy() {
		// Releasing frees the native media resources; nulling the fields means a released object
		// is never referenced through them again.
		if (player != null) {
			player.release();
			player = null;
		}
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 11 with RESULT_OK carries an "image_path" extra, the form UseCameraActivity
		// returns; the photo is decoded from that file and shown in picView.
		if (resultCode == RESULT_OK && requestCode == 11) {
			picView.setImageBitmap(BitmapFactory.decodeFile(data.getStringExtra("image_path")));
		}
	}

	/**
	 * True only for a read-write mount; a read-only card reports a different state and gives
	 * false.
	 */
	public boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * commit writes synchronously, so the value is stored before this method returns.
	 */
	final void savePref(String key, String value) {
		SharedPreferences.Editor editor = questPrefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/** 提交答案，结果由 SubmitResponseHandler 处理 */
	public void submitAnswer(String personCode, String scoreCode, String scoreName,
			String nodeName, String title, String qID, String aVidioPic, String aVidio) {
		try {
			JSONObject reqJson = RequestParams2.getInstance().buildScoreAudioParams(
					personCode, scoreCode, scoreName, nodeName, title, qID, aVidioPic, aVidio);
			// The request runs asynchronously and its reply goes to SubmitResponseHandler. If
			// building the JSON fails, neither the request nor the Loading screen starts, and the
			// error is only logged.
			new JsonRequestTask(1, "newAnswer", new SubmitResponseHandler(this)).execute(reqJson);
			Intent mIntent = new Intent(this, Loading.class);
			mIntent.putExtra("Prompt", "正在提交, 请稍后");
			startActivity(mIntent);
		} catch (JSONException e) {
			WriteToFile.write("-----" + e.getMessage());
		}
	}

	/**
	 * Asks for confirmation with the non-Wi-Fi warning: confirming goes to ConfirmSubmitListener
	 * and cancelling goes to DismissDialogListener.
	 */
	final void showSubmitDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("提交对话框");
		dialog.setMessage("您当前使用的不是wifi网络,确定要提交该答案吗？");
		dialog.setPositiveButton("确定", new ConfirmSubmitListener(this));
		dialog.setNegativeButton("取消", new DismissDialogListener(this));
		dialog.create().show();
	}

	/**
	 * 上传答案图片(A<问题ID>4.jpg)和录音(A<问题ID>5.mp3)。文件先读入内存：提交成功后草稿文件随即被删除。
	 */
	public void uploadFile(String path, int qID) {
		File file = new File(path);
		RequestParams params = new RequestParams();
		// The whole file is read into memory before the request is built, so the upload no longer
		// depends on the file staying on disk.
		params.put("file", new ByteArrayInputStream(StringUtil.readBytes(file)), file.getName());
		// The upload name depends only on whether the path contains "daan": for qID 57,
		// ".../daan.jpg" becomes "A574.jpg", and any other path becomes "A575.mp3".
		params.put("content", "A" + qID + (path.contains("daan") ? "4.jpg" : "5.mp3"));
		// The reply goes to ShowTextResponseHandler together with the path that was uploaded.
		new AsyncHttpClient().post("https://files.example/fileupload/upload", params,
				new ShowTextResponseHandler(this, path));
	}

	/** 清除草稿（包括图片、录音） */
	public void clearDraft() {
		// Each draft key is set to an empty string rather than removed, so readers get "" and not
		// their defaults; showAngin is reset to false, and all changes commit together.
		SharedPreferences.Editor ed = questPrefs.edit();
		for (String key : new String[] { "storcode", "storname", "node", "title", "qID",
				"pic_Stuwenti", "pic_Stusilu", "pic_Teadaan", "voice_Stusilu", "voice_Teadan",
				"pic_Stuwenti_old", "pic_Stusilu_old", "pic_Teadaan_old", "voice_Stusilu_old",
				"voice_Teadan_old", "aID" }) {
			ed.putString(key, "");
		}
		ed.putBoolean("showAngin", false);
		ed.commit();
	}
}
