/*
 * Screen for answering a question with audio recording and a sketch pad. onCreate reads the answer
 * type from the questSP preferences and the person type from LoginInfo. It wires the record, stop
 * and play buttons to listener objects that receive this activity, and it wires the drawing
 * buttons to onClick. When newFlag is negative and Flag is 1 or 2, the recording and drawing
 * controls are hidden and the stored audio is written to a file; when newFlag is set, they are all
 * shown. The back key returns to a teacher or student screen by person type, and the recorder and
 * player are released in onStop and onDestroy.
 */
package com.bradaza.qa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradaza.R;
import com.bradaza.canavs.BitmapUtil;
import com.bradaza.canavs.ColorSelector;
import com.bradaza.canavs.SketchPadCallback;
import com.bradaza.canavs.SketchPadView;
import com.bradaza.tool.StringUtil;
import com.bradaza.tool.SysApplication;
import com.bradaza.tool.Transform;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Media extends Activity implements View.OnClickListener, SketchPadCallback {
	/**
	 * These recording fields are package-private, so the listener classes in this package that get
	 * this activity can reach them; onStop checks recordingStopped before it stops recorder.
	 */
	boolean recordingStopped;
	MediaRecorder recorder;
	MediaPlayer player;
	File recordFile;
	File voiceDir;
	ImageView startBtn;
	ImageView stopBtn;
	ImageView playBtn;
	TextView textView;
	SharedPreferences loginPrefs = null;
	private SharedPreferences questPrefs = null;
	private int flag = -1; // 答题类型
	/**
	 * A non-negative value selects the editing layout in onCreate, whatever flag holds.
	 */
	private int newFlag = -1;
	private String personType = "1";// 登陆的身份类型 2:老师;其他:学生
	SketchPadView sketchPad = null;
	private ColorSelector colorSelector = null;
	private ImageView penBtn = null;
	private ImageView eraserBtn = null;
	private ImageView clearBtn = null;
	private ImageView saveBtn = null;
	private ImageView pencolorBtn = null;
	private ImageView bkcolorBtn = null;

	int colorTarget = 1; // 1--画笔色彩 ，2--背景色彩

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The preferences are read before the layout is built, because flag and newFlag decide
		// which controls onCreate shows.
		questPrefs = getSharedPreferences("questSP", Context.MODE_PRIVATE);
		flag = questPrefs.getInt("Flag", -1);
		newFlag = questPrefs.getInt("newFlag", -1);
		
		SysApplication.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.vedio_list);

		loginPrefs = getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);
		personType = loginPrefs.getString("PersonType", "1");

		player = new MediaPlayer();

		textView = (TextView) this.findViewById(R.id.TextView01);
		startBtn = (ImageView) this.findViewById(R.id.start_btn);
		stopBtn = (ImageView) this.findViewById(R.id.stop_btn);
		// Stop is hidden in every branch of onCreate below.
		stopBtn.setVisibility(View.GONE);
		playBtn = (ImageView) this.findViewById(R.id.play_btn);

		startBtn.setOnClickListener(new StartRecordClickListener(this));
		stopBtn.setOnClickListener(new StopRecordClickListener(this));
		playBtn.setOnClickListener(new PlayRecordClickListener(this));
		player.setOnCompletionListener(new RecordPlayCompletionListener(this));

		// 手写按钮设置
		this.penBtn = (ImageView) this.findViewById(R.id.m_penBtn);
		this.eraserBtn = (ImageView) this.findViewById(R.id.m_eraserBtn);
		this.clearBtn = (ImageView) this.findViewById(R.id.m_clearBtn);
		this.saveBtn = (ImageView) this.findViewById(R.id.m_saveBtn);
		this.pencolorBtn = (ImageView) this.findViewById(R.id.m_pencolorBtn);
		this.bkcolorBtn = (ImageView) this.findViewById(R.id.m_bkcolorBtn);

		this.penBtn.setOnClickListener(this);
		this.eraserBtn.setOnClickListener(this);
		this.clearBtn.setOnClickListener(this);
		this.saveBtn.setOnClickListener(this);
		this.pencolorBtn.setOnClickListener(this);
		this.bkcolorBtn.setOnClickListener(this);

		// Pen starts disabled and eraser enabled, the same state setPenMode leaves, and clear
		// stays disabled until onTouchDown.
		this.penBtn.setEnabled(false);
		this.clearBtn.setEnabled(false);

		this.sketchPad = (SketchPadView) this.findViewById(R.id.sketchpad); // 获取画板
		this.colorSelector = (ColorSelector) this
				.findViewById(R.id.pencolorselector);
		this.colorSelector.setCallback(new PenColorSelectorListener(this));

		// This activity receives the sketch pad's touch callbacks, which is how clearBtn gets
		// enabled.
		this.sketchPad.setCallback(this);

		// 修改视频回答、新建视频回答
		if (this.newFlag < 0) {
			// With newFlag negative and flag outside 1 and 2, no visibility is changed here, so
			// the layout defaults apply apart from the stop button.
			if (this.flag == 1 || this.flag == 2) {

				stopBtn.setVisibility(View.GONE);
				startBtn.setVisibility(View.GONE);
				playBtn.setVisibility(View.VISIBLE);

				this.penBtn.setVisibility(View.GONE);
				this.eraserBtn.setVisibility(View.GONE);
				this.clearBtn.setVisibility(View.GONE);
				this.saveBtn.setVisibility(View.GONE);
				this.pencolorBtn.setVisibility(View.GONE);
				this.bkcolorBtn.setVisibility(View.GONE);

				// Only playback remains; saveVoiceFile sets recordFile from the stored answer.
				this.sketchPad.setVisibility(View.GONE);

				// 将已保存的音频数据写入voiceDir目录下
				this.saveVoiceFile();
			}
		} else {
			// Editing mode: recording and every drawing tool are shown, while stop stays hidden.
			stopBtn.setVisibility(View.GONE);
			startBtn.setVisibility(View.VISIBLE);
			playBtn.setVisibility(View.VISIBLE);

			this.sketchPad.setVisibility(View.VISIBLE);

			this.penBtn.setVisibility(View.VISIBLE);
			this.eraserBtn.setVisibility(View.VISIBLE);
			this.clearBtn.setVisibility(View.VISIBLE);
			this.saveBtn.setVisibility(View.VISIBLE);
			this.pencolorBtn.setVisibility(View.VISIBLE);
			this.bkcolorBtn.setVisibility(View.VISIBLE);

			this.sketchPad.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onStop() {
		// Only a recorder that is still running is stopped; setting it to null keeps a later
		// onStop from stopping it again.
		if (recorder != null && !recordingStopped) {
			recorder.stop();
			recorder.release();
			recorder = null;
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// The player created in onCreate is released once here, and nulling it marks it as gone.
		if (player != null) {
			player.release();
			player = null;
		}
		super.onDestroy();
	}

	/**
	 * Same check as ImageTools.isSdCardMounted, kept here as an instance method.
	 */
	public boolean isSdCardMounted() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			return true;
		}
		return false;
	}

	public void saveVoiceFile() {
		// vedio_old holds the stored audio as a string, which is passed through StringUtil.decode
		// before Transform.writeToFile stores it; it defaults to empty.
		String vedioOld = this.questPrefs.getString("vedio_old", "");
		if (isSdCardMounted()) {
			// 1.新建sd卡的目录
			voiceDir = new File(Environment.getExternalStorageDirectory()
					.getPath() + "/school/voice/");
			voiceDir.mkdirs();
			try {
				// 2.定义文件名
				SimpleDateFormat sdf = null;
				// The name is made of year, month, day, seconds and milliseconds digits, with a
				// yxj_ prefix and an .mp3 extension.
				sdf = new SimpleDateFormat("yyyyMMddssSSS");
				Date date = new Date();
				String str = sdf.format(date);
				String strFileName = "yxj_" + str + ".mp3";
				// 3.创建音频文件并写入数据

				recordFile = new File(voiceDir, strFileName);

				Transform.writeToFile(StringUtil.decode(vedioOld),
						recordFile.getAbsolutePath());
			} catch (Exception e) {
				Toast.makeText(this, "音频文件读取失败", Toast.LENGTH_LONG).show();
			}
		} else {
			// Without mounted storage nothing is written, and recordFile is not set here.
			Toast.makeText(this, "请插入SD Card", Toast.LENGTH_LONG).show();
		}
	}

	// 重写返回键，按登陆身份跳转到对应页面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { // 监听返回键
		// A repeat count of 0 ignores auto-repeat from a held key. The list screen is started and
		// this screen is finished.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			if (this.personType.equals("2")) {
				Intent intent = new Intent(this, TeacherAnswerActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, StuQuesttionActivity.class);
				startActivity(intent);
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 将答案视频名称保存在SP
	void saveVideoName(String fileName) {
		// commit writes synchronously, so vedio_new is stored before this method returns.
		SharedPreferences.Editor shareEdit = this.questPrefs.edit();
		shareEdit.putString("vedio_new", fileName);
		shareEdit.commit();// 保存
	}

	@Override
	public void onClick(View v) {
		// Each drawing button maps to one helper, and any other id falls to default and does
		// nothing.
		switch (v.getId()) {
		case R.id.m_penBtn:
			setPenMode(v);
			break;
		case R.id.m_eraserBtn:
			setEraserMode(v);
			break;
		case R.id.m_pencolorBtn:
			showPenColorSelector(v);
			break;
		case R.id.m_bkcolorBtn:
			showBkColorSelector(v);
			break;
		case R.id.m_clearBtn:
			clearCanvas(v);
			break;
		case R.id.m_saveBtn:
			saveCanvas(v);
			break;
		default:
			break;
		}
	}

	protected void setPenMode(View v) {
		// The pen and eraser buttons are toggled so that only the button for the inactive mode can
		// be pressed.
		sketchPad.setStrokeType(1); // 1:画笔
		penBtn.setEnabled(false);
		eraserBtn.setEnabled(true);
	}

	protected void setEraserMode(View v) {
		sketchPad.setStrokeType(2); // 2:橡皮擦
		penBtn.setEnabled(true);
		eraserBtn.setEnabled(false);
	}

	protected void clearCanvas(View v) {
		// Clear is disabled after wiping and is enabled again by the next onTouchDown.
		sketchPad.clearAllStrokes();
		clearBtn.setEnabled(false);
	}

	protected void saveCanvas(View v) {
		// getSavePath also creates the folder, so it runs before the snapshot is saved.
		String path = getSavePath();
		Bitmap bmp = sketchPad.getCanvasSnapshot();
		// A null snapshot skips saving with no notice.
		if (bmp != null) {
			BitmapUtil.saveBitmap(bmp, path);
		}
	}

	protected void showPenColorSelector(View v) {
		// colorTarget records which button opened the one shared selector: 1 for the pen colour, 2
		// for the background.
		colorTarget = 1;
		if (colorSelector != null) {
			colorSelector.setVisibility(View.VISIBLE);
		}
	}

	protected void showBkColorSelector(View v) {
		colorTarget = 2;

		if (colorSelector != null)
			colorSelector.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onTouchDown(SketchPadView sketchPadView, MotionEvent event) {
		// Any touch on the pad means there may be strokes to clear.
		clearBtn.setEnabled(true);
	}

	@Override
	public void onTouchMove(SketchPadView sketchPadView, MotionEvent event) {
	}

	public String getSavePath() {
		// Drawings go to DCIM/sketchpad under external storage, and the folder is created if it is
		// absent.
		String path = Environment.getExternalStorageDirectory().getPath()
				+ "/DCIM/sketchpad/";
		String name = getFileName();

		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return path + name;
	}

	public String getFileName() {
		Calendar calendar = Calendar.getInstance();

		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int date = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);

		// The returned name is constant, so getSavePath gives the same full path on every call.
		String name = "test.png";
		return name;
	}
}
