/*
 * Runs a class chat room screen. onCreate takes the user's identity from the LoginInfo preferences
 * for students or from intent extras otherwise, then sends an enterBBS request, asks for the first
 * batch of messages and builds the views. A Timer then runs loadNewMessages once a second on the
 * UI thread. Sending, pull-to-refresh, voice recording, expression clicks and server replies are
 * handled by separate listener and callback objects, each given this activity. Those objects share
 * the messages list, the firstMessageId and lastMessageId cursors and the single mediaPlayer.
 * initViews must run before onPause or onDestroy, because it creates mediaPlayer.
 */
package com.bradaza;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradaza.entity.ChatMessage;
import com.bradaza.net.AbsRequest;
import com.bradaza.net.JsonRequestTask;
import com.bradaza.net.RequestParams2;
import com.bradaza.tool.ExpressionUtil;
import com.bradaza.tool.SysApplication;
import com.bradaza.tool.WriteToFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class Chatting extends Activity {
	
	/**
	 * Opened in onCreate and read for PersonType, the student's codes and the Account that the
	 * enterBBS request sends.
	 */
	SharedPreferences preferences = null;
	private MediaPlayer mediaPlayer; 					// 播放器
	/**
	 * Playback offset in milliseconds. onPause records it and instance state keeps it, but
	 * onResume only seeks to it when audioFile is non-null.
	 */
	private int savedPosition;
	
	MediaRecorder recorder;
	File recordFile;
	File cacheFile;
	PopupWindow popupWindow = null;

	private File audioFile;

	private TextView titleText;
	private Button settingButton;

	/**
	 * The same list instance is passed to ChatAdapterHost in initViews, so whatever the callbacks
	 * add here is what the chat list shows.
	 */
	LinkedList<ChatMessage> messages = new LinkedList<ChatMessage>();

	private String personType;
	/**
	 * Sent, together with userCode, in every getMessage and getMessage2 request, so they must be
	 * set before the first load in onCreate.
	 */
	String schoolCode, classCode, gradeCode;
	long startTime, endTime;
	private String userCode;

	// -------------以下为表情界面----------------
	int[] expressionIds = ExpressionUtil.getExpressionIds();
	View viewpagerLayout;
	Dialog exitDialog;
	private View exitDialogView;
	private ViewPager tabPager;

	private RelativeLayout expressSpotLayout;
	EditText textEditor;
	TextView pleaseTalkText;
	ChatAdapterHost chattingAdapter; // 聊天适配器
	
	long initialDelay = 400, pollPeriod = 1000; // 轮询周期
	/**
	 * One Timer thread for the whole activity. onDestroy cancels it, and a cancelled Timer cannot
	 * be scheduled again.
	 */
	private final Timer timer = new Timer();
	/**
	 * Created when the activity is constructed, so it is ready before onCreate schedules it.
	 */
	private TimerTask refreshTask = new RefreshTimerTask(this);

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		registerNoticeReceiver();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.chatting);
		SysApplication.getInstance().addActivity(this);

		/** 获取用户类型、 */
		preferences = getSharedPreferences("LoginInfo", 0);
		// Anything other than "1" takes the teacher branch. A missing key defaults to "1", so the
		// student path is used.
		personType = preferences.getString("PersonType", "1");
		// 如果是学生，获取年级班级信息等
		if (personType.equals("1")) {
			userCode = preferences.getString("Account", "");
			gradeCode = preferences.getString("GradeCode", "");
			classCode = preferences.getString("ClassCode", "");
			schoolCode = preferences.getString("SchoolCode", "");
		} else {
			// 如果是教师，获取到选择来自哪个班级
			Bundle extras = getIntent().getExtras();
			// On this path the launching intent must carry teacherCode, gradeCode, classID and
			// schoolCode extras, since getExtras() is used without a null check.
			userCode = extras.getString("teacherCode");
			gradeCode = extras.getString("gradeCode");
			classCode = extras.getString("classID");
			schoolCode = extras.getString("schoolCode");
		}

		try {
			// The enterBBS request always uses the stored Account rather than userCode, so a
			// teacher enters under the login account.
			JSONObject param = RequestParams2.getInstance().buildAccountParams(
					preferences.getString("Account", ""));
			new JsonRequestTask(1,
					"enterBBS", new EnterBbsCallback(this)).execute(param);
		} catch (JSONException e) {
			WriteToFile.writeLog("-----" + e.getMessage());
		}

		// 装入聊天信息
		loadMessages();

		// 初始化控件
		initViews();
		// Polls for new messages once a second after a one-second delay; the timer is cancelled in
		// onDestroy.
		timer.schedule(refreshTask, 1000L, 1000L);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releasing the player here depends on initViews having created it during onCreate.
		mediaPlayer.release();
		unregisterReceiver(noticeReceiver); // 注销广播
		// Stops any further runs of refreshTask, so no getMessage requests are sent after the
		// activity is gone.
		timer.cancel(); // 取消轮询聊天信息的任务
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mediaPlayer.isPlaying()) {
			// stop() rather than pause() is called, and the position is captured first so it can
			// be stored and restored.
			savedPosition = mediaPlayer.getCurrentPosition();
			mediaPlayer.stop();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (audioFile != null && savedPosition > 0) {
			// Resetting to 0 after seeking means a later resume with no new saved position does
			// not seek again.
			mediaPlayer.seekTo(savedPosition);
			savedPosition = 0;
		}
	}

	private Button sendButton;

	/**
	 * run() is called on the Timer's background thread, not the main thread.
	 */
	class RefreshTimerTask extends TimerTask {
		private final Activity activity;

		public RefreshTimerTask(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// Moves the poll onto the UI thread, so loadNewMessages and the views its callback
			// updates are reached from the main thread.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					loadNewMessages();
				}
			});
		}
	}

	// 结束本页面
	@Override
	public void onBackPressed() {
		// The first back press only closes the expression panel. When the panel is already hidden,
		// back asks for confirmation before finishing.
		if (viewpagerLayout.getVisibility() == View.VISIBLE) {
			viewpagerLayout.setVisibility(View.GONE);
		} else {
			Button btnOk = (Button) exitDialogView.findViewById(R.id.exitBtn0);
			Button btnCancle = (Button) exitDialogView
					.findViewById(R.id.exitBtn1);

			// The listeners are set again on every press. This is harmless, because each new one
			// replaces the previous one.
			btnOk.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					exitDialog.dismiss();
					Chatting.this.finish();
				}
			});
			btnCancle.setOnClickListener(new android.view.View.OnClickListener() {
								public void onClick(View v) {
									exitDialog.dismiss();
								}
							});
			exitDialog.show();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// getInt returns 0 when no position was saved, and onResume then skips the seek.
		savedPosition = savedInstanceState.getInt("position");
		String path = savedInstanceState.getString("path");
		if (path != null) {
			audioFile = new File(path);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("position", savedPosition);
		if (audioFile != null) {
			outState.putString("path", audioFile.getAbsolutePath());
		}
	}

	/**
	 * 初始化控件注册监听器
	 */
	public void initViews() {
		titleText = (TextView) findViewById(R.id.title_Text_TV);
		titleText.setText("在线互动");

		settingButton = (Button) findViewById(R.id.title_setting_Btn);
		settingButton.setVisibility(View.GONE);

		viewpagerLayout = findViewById(R.id.viewpager_layout);
		tabPager = (ViewPager) findViewById(R.id.tabpager);
		// 装载表情等父元素
		expressSpotLayout = (RelativeLayout) findViewById(R.id.express_spot_layout);

		// The dialog is built once here and only shown or dismissed later, so onBackPressed relies
		// on initViews having run.
		exitDialogView = getLayoutInflater().inflate(R.layout.exit_dialog, null);
		exitDialog = new Dialog(this, R.style.dialog);
		exitDialog.setContentView(exitDialogView);

		textEditor = (EditText) findViewById(R.id.text_editor_ET);
		textEditor.setOnClickListener(new TextEditorClickListener(this));
		pleaseTalkText = (TextView) findViewById(R.id.pls_talk_TV);
		// 滚动框
		final MyListView list = (MyListView) findViewById(R.id.chatting_listView);

		// 发送按钮
		sendButton = (Button) findViewById(R.id.send_button_Btn);
		// The list view is passed in so the listener can work with the chat list after a send.
		sendButton.setOnClickListener(new SendClickListener(this, list));

		// The adapter is bound to the shared messages list, not to a copy.
		chattingAdapter = new ChatAdapterHost(this, messages);
		list.setAdapter(chattingAdapter);

		list.setonRefreshListener(new RefreshListener(this, list));
		// The only place the player is created. onPause, onResume, onDestroy and playAudio all
		// assume it exists.
		mediaPlayer = new MediaPlayer();

		recordingView = findViewById(R.id.recording);
		// Press-and-hold recording is handled by the listener, which also receives the chat list.
		recordingView.setOnTouchListener(new RecordTouchListener(this, list));

	}

	private final Handler handler = new Handler();

	Runnable amplitudeUpdater = new ChatRefreshRunnable(this);

	// 更新语音分贝提示
	final void updateAmplitude() {
		if (recorder != null) {
			// getMaxAmplitude gives the peak since the last call, at most 32767. Scaling by
			// 10/32768 maps it to 0–9, so 16384 gives 5. The multiply cannot overflow an int.
			int maxAmplitude = recorder.getMaxAmplitude() * 10 / 32768;
			amplitudeText.setText(maxAmplitude + "");
			// Each call posts amplitudeUpdater again 300 ms later. Once recorder is null, nothing
			// more is posted.
			handler.postDelayed(amplitudeUpdater, 300);
		}
	}

	// 信息接收广播器
	private BroadcastReceiver noticeReceiver = new NoticeReceiver(this);

	// 注册广播接收器
	public void registerNoticeReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("NEW_NOTICE_FLAG");
		// noticeReceiver is a field initializer, so it already exists when onCreate calls this
		// first. It is unregistered in onDestroy.
		registerReceiver(noticeReceiver, filter);
	}

	View recordingView;

	/**
	 * Keeps the dot strip in step with the expression pages. currentPage starts at 0, matching the
	 * first dot that showExpressionWindow draws as selected.
	 */
	private final class ExpressionPageListener implements ViewPager.OnPageChangeListener {

		private int currentPage = 0;

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int i) {
			// Turns the previously selected dot back to d1 before marking the new one d2, so only
			// one dot is highlighted at a time.
			expressSpotLayout.getChildAt(currentPage).setBackgroundResource(
					R.drawable.d1);
			expressSpotLayout.getChildAt(i).setBackgroundResource(R.drawable.d2);
			currentPage = i;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

	}

	// 播放语音
	void playAudio(String path) throws IOException {
		try {
			// Voice messages are streamed from the server's temp folder, with path appended as
			// given.
			Uri uri = Uri.parse("http://" + AbsRequest.getHost() + "/temp/"
					+ path);
			// MediaPlayer.create returns null when the source cannot be prepared; the current
			// player is then kept, so a failed playback is silent.
			MediaPlayer player = MediaPlayer.create(this, uri);
			if (player == null) {
				return;
			}
			// The old player is released only after the new one has been created successfully, so
			// a failed create keeps the current player.
			mediaPlayer.release();
			mediaPlayer = player;
			mediaPlayer.start();
		} catch (Exception e) {
		}
	}

	// 是否有SD卡
	public boolean isSdCardMounted() {
		String sdCardStatus = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts. A card that is read-only (MEDIA_MOUNTED_READ_ONLY) returns
		// false.
		if (Environment.MEDIA_MOUNTED.equals(sdCardStatus)) {
			return true;
		}
		return false;
	}

	// 隐藏键盘
	public void hideSoftinput(View v) {
		InputMethodManager manager = (InputMethodManager) Chatting.this
				.getSystemService(INPUT_METHOD_SERVICE);
		if (manager.isActive()) {
			// The text editor's window token is always used, whatever view is passed in.
			manager.hideSoftInputFromWindow(textEditor.getWindowToken(), 0);
		}
	}

	/**
	 * 显示表情窗口
	 */

	public void showExpressionWindow(View v) {
		hideSoftinput(v);
		viewpagerLayout.setVisibility(View.VISIBLE);
		WindowManager wm = this.getWindowManager();

		int width = wm.getDefaultDisplay().getWidth();
		Bitmap bmp = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.f000);
		int imgWidth = bmp.getWidth();
		int imgHeight = bmp.getHeight();

		Log.d("chatroom", width + ":" + imgWidth);

		// 计算表情每栏显示的数目
		int coloumn = 7;
		// The column count is width / imgWidth, capped at 7. A 480-pixel screen with 48-pixel
		// icons gives 10, which is capped to 7; a 320-pixel screen with 64-pixel icons gives 5.
		if (width / imgWidth > 7) {
			coloumn = 7;
		} else {
			coloumn = width / imgWidth;
		}
		int rows = 3;
		// The row count is 170 / imgHeight, capped at 3. A 48-pixel icon gives 3, and a 60-pixel
		// icon gives 2.
		if (170 / imgHeight > 3) {
			rows = 3;
		} else {
			rows = 170 / imgHeight;
		}
		int everypage = coloumn * rows;

		// 计算表情页数
		int pageCount = 0;
		// Ceiling division: with 7 columns and 3 rows, everypage is 21, and 107 / 21 = 5 with
		// remainder 2, so there are 6 pages.
		if (107 % everypage == 0) {
			pageCount = 107 / everypage;
		} else {
			pageCount = 107 / everypage + 1;
		}

		List<View> allView = new ArrayList<View>();
		for (int page = 0; page < pageCount; page++) {
			allView.add(buildExpressionPage(page, coloumn, everypage));
		}

		// --------------导航按钮开始----------------------
		expressSpotLayout.removeAllViews();
		// The strip was cleared just above, so reopening the panel rebuilds exactly pageCount dots
		// instead of adding more.
		for (int j = 0; j < pageCount; j++) {
			ImageView spotView = new ImageView(this);
			// Ids start at 1 because RelativeLayout treats an anchor of 0 as no rule. Dot j can
			// then anchor to id j, which belongs to dot j-1.
			spotView.setId(j + 1);
			if (j == 0) {
				spotView.setBackgroundResource(R.drawable.d2);
			} else {
				spotView.setBackgroundResource(R.drawable.d1);
			}
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					new ViewGroup.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT));
			lp.leftMargin = 10;
			lp.rightMargin = 10;
			lp.bottomMargin = 20;
			// -1 is RelativeLayout.TRUE for these parent-relative rules.
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);

			if (j != 0) {
				// Each later dot sits to the right of the previous one and shares its top, which
				// lays the dots out in a row.
				lp.addRule(RelativeLayout.ALIGN_TOP, j);
				lp.addRule(RelativeLayout.RIGHT_OF, j);
			}

			expressSpotLayout.addView(spotView, lp);
		}
		// --------------导航按钮结束----------------------

		Log.d("chatroom", expressSpotLayout.getChildCount() + "");

		// A new adapter and page listener are created on every open, so the page views and
		// currentPage both start fresh.
		ChatRoomPagerAdapter tabPagerAdapter = new ChatRoomPagerAdapter(this,
				allView);
		tabPager.setAdapter(tabPagerAdapter);
		tabPager.setOnPageChangeListener(new ExpressionPageListener());

	}

	/**
	 * 生成每一页的表情
	 */
	private View buildExpressionPage(int page, int coloumn, int everypage) {
		LayoutInflater inflater = this.getLayoutInflater();
		View view = inflater.inflate(R.layout.express_gv, null);
		GridView gridView = (GridView) view.findViewById(R.id.gv_express);
		gridView.setNumColumns(coloumn);
		// The grid adapter and click listener both receive the page index and page size, so a tap
		// resolves against that page's items.
		gridView.setAdapter(new ExpressionGridAdapter(page, everypage,
				expressionIds, inflater));
		gridView.setOnItemClickListener(new ChatFaceClickListener(this,
				page, everypage));
		return view;
	}

	/**
	 * 向服务端发送聊天信息
	 */
	public void sendMessage(ChatMessage message) {
		try {
			// The reply goes to SendMessageCallback. If the parameters cannot be built, the error
			// is only logged and nothing is sent.
			JSONObject param = RequestParams2.getInstance()
					.buildChatParams(message);
			new JsonRequestTask(1,
					"sendMessage", new SendMessageCallback(this))
					.execute(param);
		} catch (JSONException e) {
			WriteToFile.writeLog("-----" + e.getMessage());
		}

	}

	/**
	 * Paging cursors. lastMessageId is sent with each poll for newer messages, and firstMessageId
	 * with the initial and the older-message requests.
	 */
	String firstMessageId = "", lastMessageId = "";

	/**
	 * 获取最新的聊天信息
	 */
	public void loadNewMessages() {
		try {
			// Called once a second by RefreshTimerTask. Each call starts a new request, even if
			// the previous one has not yet returned.
			JSONObject param = RequestParams2.getInstance()
					.buildChatRoomParams(userCode, lastMessageId, schoolCode,
							gradeCode, classCode);
			new JsonRequestTask(2,
					"getMessage", new LoadMessagesCallback(this))
					.execute(param);
		} catch (JSONException e) {
			WriteToFile.writeLog("-----" + e.getMessage());
		}
	}

	/**
	 * 得到起始时的聊天信息
	 */
	public void loadMessages() {
		try {
			// Sends exactly the same getMessage2 request as loadOlderMessages. Only the callback
			// differs, so the two can treat the reply differently.
			JSONObject param = RequestParams2.getInstance()
					.buildChatRoomParams(userCode, firstMessageId, schoolCode,
							gradeCode, classCode);
			new JsonRequestTask(2,
					"getMessage2", new LoadMessages2Callback(this))
					.execute(param);
		} catch (JSONException e) {
			WriteToFile.writeLog("-----" + e.getMessage());
		}
	}

	/**
	 * 查看更多聊天信息
	 */
	public void loadOlderMessages() {
		try {
			// Runs from pull-to-refresh on the list and pages backwards from firstMessageId.
			JSONObject param = RequestParams2.getInstance()
					.buildChatRoomParams(userCode, firstMessageId, schoolCode,
							gradeCode, classCode);
			new JsonRequestTask(2,
					"getMessage2", new LoadOlderCallback(this))
					.execute(param);
		} catch (JSONException e) {
			WriteToFile.writeLog("-----" + e.getMessage());
		}
	}

	/**
	 * Displays the 0–9 level that updateAmplitude computes while recording.
	 */
	TextView amplitudeText;
}
