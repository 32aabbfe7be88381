/*
 * Shows one problem and its answers in a pull-to-refresh list, and lets the user record a voice
 * clip by holding a button. onCreate prepares the audio file path and reads the isMine and
 * problemId extras, then builds the title bar, list and voice dialog. loadData fills the shared
 * answers list with placeholder entries and sends a request for the real ones; parseResponse turns
 * a JSON response into a Problem and Answer objects and appends them to that same list. onTouch
 * drives recording: press starts an AudioRecorder thread, dragging up marks the clip as cancelled,
 * and release stops it and hands the duration to onVoiceMessage.
 */
package com.bradaza.homeworkhelper;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.common.utils.CLogUtils;
import com.common.utils.FileUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bradaza.homeworkhelper.audio.AudioPlayer;
import com.bradaza.homeworkhelper.audio.AudioRecorder;
import com.bradaza.homeworkhelper.entity.Answer;
import com.bradaza.homeworkhelper.entity.Problem;
import com.bradaza.homeworkhelper.utils.ApiRequestBuilder;
import com.bradaza.homeworkhelper.utils.LogUtils;
import com.bradaza.homeworkhelper.utils.ToastHelper;
import com.bradaza.homeworkhelper.view.AnswerAdapter;
import com.bradaza.homeworkhelper.view.CircleImageView;
import com.bradaza.homeworkhelper.view.XRadioGroup;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ocpsoft.prettytime.PrettyTime;

public class ProblemDetailActivityOld extends FragmentActivity implements View.OnTouchListener,PullToRefreshBase.OnRefreshListener2<ListView>,AudioRecorder.ChatInputListener{

	static final String TAG = ProblemDetailActivityOld.class.getSimpleName();

	PullToRefreshListView listView;
	private AnswerAdapter adapter;
	/**
	 * Same list instance the adapter displays, so every add or clear here must be followed by
	 * notifyDataSetChanged for the list view to show it.
	 */
	private List<Answer> answers = new ArrayList<Answer>();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions imageOptions;
	private String audioPath;
	/**
	 * Read from the intent extra "isMine"; only when true does the title bar get the
	 * increase-reward button.
	 */
	private boolean isMine = false;
	private String problemId;
	/**
	 * Page number passed to listAnswers when building the answer request.
	 */
	int page = 1;

	ToastHelper toaster;
	Dialog rewardDialog;
	String pendingText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_problem_detail);
		// Resource id 0 for the loading, empty and failure images means no placeholder is drawn,
		// and RGB_565 stores two bytes per pixel instead of four.
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(0)
		.showImageForEmptyUri(0)
		.showImageOnFail(0)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		// The file is created up front so the recorder has an existing path; a failed create is
		// only printed and audioPath is still set.
		File audio = FileUtil.getFile(ProblemDetailActivityOld.this, "/audio/mmmm.spx");
		if(!audio.exists()){
			try {
				audio.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		audioPath = audio.getAbsolutePath();
		Intent intent = getIntent();
		isMine = intent.getBooleanExtra("isMine", false);
		problemId = intent.getStringExtra("problemId");
		this.initTitleBar();
		// Called with null, so nothing is filled in yet; the views and the record button listener
		// are set once loadData passes a real problem.
		showProblem(null);
		initListView();
		loadData(false);
		initVoiceDialog();
	}

	private void initTitleBar(){
		TextView titleView = (TextView)findViewById(R.id.tv_title);
		titleView.setText(R.string.problem_detail);
		Button backButton = (Button)this.findViewById(R.id.btn_title_left);
		backButton.setOnClickListener(new FinishClickListener(this));


		if(isMine){
			Button rightButton = (Button)this.findViewById(R.id.btn_title_right);
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText(R.string.increase_reward);
			rightButton.setOnClickListener(new SelectDialogOldListener(this));
		}
	}


	private Button recordButton ;
	/**
	 * Fills the header views from a problem; with null it does nothing. The record button only
	 * gets its touch listener here, so recording works only after a non-null problem has been
	 * shown.
	 */
	private void showProblem(Problem problem){
		if(problem != null){
			PrettyTime p = new PrettyTime(Locale.CHINA);//format for time
			TextView subjectView = (TextView)findViewById(R.id.tv_subject_name);
			TextView postTime = (TextView)findViewById(R.id.tv_time);
			TextView dousView = (TextView)findViewById(R.id.tv_dous);
			TextView contentView = (TextView)findViewById(R.id.tv_text_content);
			ImageView contentImageView = (ImageView)findViewById(R.id.iv_image_content);
			CircleImageView avatarImageView = (CircleImageView)findViewById(R.id.iv_avatar);

			subjectView.setText(problem.getSubjectName());
			postTime.setText(p.format(problem.getDate()));
			dousView.setText(String.valueOf(problem.dous));
			contentView.setText(problem.content);
			// The two trailing nulls pass no loading listener and no progress listener.
			imageLoader.displayImage(problem.imgUrl, contentImageView, imageOptions, null,null);

			
			recordButton = (Button)findViewById(R.id.record_button);
			recordButton.setOnTouchListener(this);
			
		}
	}

	private void initListView(){
		listView = (PullToRefreshListView)findViewById(R.id.pull_refresh_list);
		TextView emptyView = (TextView)this.findViewById(R.id.empty_view);
		listView.setOnRefreshListener(this);
		// BOTH enables pull-down and pull-up, which call onPullDownToRefresh and onPullUpToRefresh
		// respectively.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setEmptyView(emptyView);
		//从SDK中可以看到，真正的ListView对象其实是refreshableView，而listView不是继承的ListView，只是一个容器，
		//用于装载ListView的。
		ListView actualListView = listView.getRefreshableView();
		LogUtils.debug(TAG, "actualListView.getDividerHeight()="+actualListView.getDividerHeight());
		adapter = new AnswerAdapter(this,answers);
		toaster = new ToastHelper(this);
		actualListView.setAdapter(adapter);

	}



	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Both pull handlers only stamp the current date and time as the last-updated label.
		String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),  
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);  
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);  
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),  
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);  
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

	}

	/**
	 * Builds and shows the reward dialog anchored to the top of the window; confirm, cancel and
	 * radio selection are handled by separate listener classes that receive this activity.
	 */
	public void showSelectDialog(View view){
		View selectDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_increase_reward, null);
		rewardDialog = new Dialog(this,R.style.type_dialog_style);
		XRadioGroup typeGroup = (XRadioGroup)selectDialogView.findViewById(R.id.rg_content);
		Button confirmButton = (Button)selectDialogView.findViewById(R.id.btn_ok);
		Button cancelButton = (Button)selectDialogView.findViewById(R.id.btn_cancel);
		Window dialogWindow = rewardDialog.getWindow();
		dialogWindow.setGravity(Gravity.TOP);
		dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		rewardDialog.setCanceledOnTouchOutside(true); 
		rewardDialog.setContentView(selectDialogView);
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		// The status bar height is only logged; the fixed offset below is what places the dialog.
		int height = this.getStatusBarHeight();
		LogUtils.debug(TAG, "status bar height is "+height);
		// With gravity TOP, y moves the dialog 300 pixels down from the top edge.
		params.y = 300; 
		params.height = WindowManager.LayoutParams.WRAP_CONTENT; 
		params.width = WindowManager.LayoutParams.MATCH_PARENT; 

		dialogWindow.setAttributes(params);
		rewardDialog.show();
		confirmButton.setOnClickListener(new ConfirmRewardOldListener(this));

		cancelButton.setOnClickListener(new DismissDialogOldListener(this));
		typeGroup.setOnCheckedChangeListener(new RadioCheckOldListener(this));
	}


	/**
	 * Returns the top of the window's visible display frame, which is the space taken by the
	 * status bar above it.
	 */
	private int getStatusBarHeight() {
		Rect frame = new Rect();
		this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		return frame.top;
	}

	Dialog voiceDialog = null;
	private ImageView volumeImage = null;
	private LinearLayout volumeBackground = null;

	private AudioRecorder recorder = null;
	private Thread recordThread = null;
	/**
	 * One dialog is built here and reused for every press; onTouch and setVolumeLevel only update
	 * its two views, which are looked up once here.
	 */
	private void initVoiceDialog() {

		voiceDialog = new Dialog(this, R.style.SoundVolumeStyle);// 创建Dialog并设置样式主题
		voiceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题
		voiceDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 设置全屏
		voiceDialog.setContentView(R.layout.tt_sound_volume_dialog);

		voiceDialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog

		volumeImage = (ImageView) voiceDialog.findViewById(R.id.sound_volume_img);
		volumeBackground = (LinearLayout) voiceDialog
				.findViewById(R.id.sound_volume_bk);
	}

	/**
	 * Maps a volume reading to one of seven images by range; for example 700 falls in 600 to 1200
	 * and shows volume image 03, and anything from 28000 up shows image 07.
	 */
	private void setVolumeLevel(int value) {
		CLogUtils.debug(TAG, "voice value is "+value);
		if (value < 200.0) {
			volumeImage.setImageResource(R.drawable.tt_sound_volume_01);
		} else if (value >= 200.0 && value < 600) {
			volumeImage.setImageResource(R.drawable.tt_sound_volume_02);
		} else if (value >= 600.0 && value < 1200) {
			volumeImage.setImageResource(R.drawable.tt_sound_volume_03);
		} else if (value >= 1200.0 && value < 2400) {
			volumeImage.setImageResource(R.drawable.tt_sound_volume_04);
		} else if (value >= 2400.0 && value < 10000) {
			volumeImage.setImageResource(R.drawable.tt_sound_volume_05);
		} else if (value >= 10000.0 && value < 28000.0) {
			volumeImage.setImageResource(R.drawable.tt_sound_volume_06);
		} else if (value >= 28000.0) {
			volumeImage.setImageResource(R.drawable.tt_sound_volume_07);
		}
	}

	//up边界
	protected float startY;
	protected float endY = 0.0F;
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Without an audio path no recording is started and the event is left unconsumed.
		if(audioPath == null){
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Stops any playing clip so playback and recording do not overlap.
			if(AudioPlayer.getInstance().isPlaying()){
				AudioPlayer.getInstance().stop();

			}
			
			startY = event.getY();
			recordButton.setText(this.getString(R.string.release_to_send_voice));
			volumeImage.setImageResource(R.drawable.tt_sound_volume_01);
			volumeImage.setVisibility(View.VISIBLE);
			volumeBackground.setBackgroundResource(R.drawable.tt_sound_volume_default_bk);

			voiceDialog.show();

			// A new recorder and thread are made on every press, writing to the same audioPath, so
			// each recording replaces the previous file.
			recorder = new AudioRecorder(audioPath);
			recorder.setListener(this);
			recordThread = new Thread(recorder);
			recorder.setRecording(true);
			LogUtils.debug(TAG, "message_activity#audio#audio record thread starts");
			recordThread.start();

			break;
		case MotionEvent.ACTION_MOVE:
			endY = event.getY();
			// For example startY 500 and endY 300 gives 200, above 180, so the cancel background
			// is shown; sliding back down restores the normal look.
			if((startY-endY)> 180){
				volumeImage.setVisibility(View.GONE);
				volumeBackground.setBackgroundResource(R.drawable.tt_sound_volume_cancel_bk);
			}else {
				volumeImage.setVisibility(View.VISIBLE);
				volumeBackground.setBackgroundResource(R.drawable.tt_sound_volume_default_bk);
			}
			break;
		case MotionEvent.ACTION_UP:
			endY = event.getY();
			if(recorder.isRecording()){
				recorder.setRecording(false);
			}
			if (voiceDialog.isShowing()) {
				voiceDialog.dismiss();
			}
			recordButton.setText(this.getString(R.string.tip_for_voice_forward));
			// A release within 180 pixels of the press keeps the clip; farther up it is dropped
			// and nothing is sent.
			if ((startY - endY) <= 180) { 
				
				// Durations from 2 up to below 60 are passed on as message 1; under 2 shows the
				// too-short tip; 60 or more sends nothing.
				if(recorder.getDuration() >= 2){
					if(recorder.getDuration()<60){
						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = recorder.getDuration();
						this.onVoiceMessage(msg);
					}
					
				}else {
					volumeImage.setVisibility(View.GONE);
					volumeBackground.setBackgroundResource(R.drawable.tt_sound_volume_short_tip_bk);
					voiceDialog.show();
					// The short-tip dialog is closed by DismissPopupTask after 700 ms.
					Timer timer = new Timer();
					timer.schedule(new DismissPopupTask(this), 700);
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if(recorder != null && recorder.isRecording()){
				recorder.setRecording(false);
			}
			if (voiceDialog.isShowing()) {
				voiceDialog.dismiss();
			}
			recordButton.setText(this.getString(R.string.tip_for_voice_forward));
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the button's own touch handling still
		// runs.
		return false;
	}


	/**
	 * First shows a placeholder problem and ten placeholder answers, then sends the answer
	 * request; the callback receives isFirst so the reply can replace rather than extend the list.
	 */
	private void loadData(boolean isFirst){
		//mock a problem
		Problem  problem = new Problem();
		problem.problemId="1000";
		problem.userId = "2000";
		problem.userName="无极";
		problem.gradeCode="2年级";
		problem.subjectCode =" 不知道";
		problem.datetime = "5秒前";
		problem.content="这是一个问题";
		problem.imgUrl="http://oss.example/20010001-1441626612722.593994.png";
		problem.dous=3;
		problem.answerNum =5;
		showProblem(problem);

		List<Answer> vessels = new ArrayList<Answer>();

		for(int i=0;i<10;i++){
			Answer an = new Answer();
			an.answerId = String.valueOf(i+1000);
			an.userId = String.valueOf(i+2000);
			an.userName = "无极"+i;
			an.accept = (i+2)+"年级";
			an.datetime = (i+5)+"秒前";
			an.content="这是我的回答，大家看看先";
			an.imgUrl="http://oss.example/20010001-1441626612722.593994.png";
			an.detailNum=5;
			an.newsFlag ="Y";
			// Even indexes get newsFlag "N" and odd ones "Y", so the placeholder rows alternate.
			if(i%2==0){
				an.newsFlag ="N";
			}

			vessels.add(an);
		}




		if(isFirst){
			answers.clear();
			adapter.notifyDataSetChanged();
		}
		answers.addAll(vessels);


		adapter.notifyDataSetChanged();

		HttpUtils httpUtils = new HttpUtils();
		String url = ApiRequestBuilder.getInstance(this.getApplicationContext()).listAnswers(problemId,page);
		LogUtils.debug(TAG, "url="+"http://api.example:80/boss/apphhs/A6010");
		RequestParams params = new RequestParams();
		// The JSON string from ApiRequestBuilder is sent as the "json" parameter.
		params.addBodyParameter("json",url);

		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.GET;

		httpUtils.send(method, "http://api.example:80/boss/apphhs/A6010",params,new AnswerListOldCallback(this,isFirst));
	}


	/**
	 * getJSONArray throws JSONException when "answers" is missing, while a missing "problem"
	 * leaves the current header unchanged.
	 */
	final void parseResponse(JSONObject response,boolean isFirst) throws JSONException{
		if(response != null){
			String myAnswerId = response.optString("myAnswerId");

			JSONObject problemResponse = response.optJSONObject("problem");
			JSONArray answerArray = response.getJSONArray("answers");
			Gson gson = new Gson();
			if(problemResponse != null){
				Problem problem = gson.fromJson(problemResponse.toString(),Problem.class);
				showProblem(problem);
			}

			// A type token is needed because Gson cannot read the element type of a generic List
			// at run time.
			Type listType = new AnswerListOldTypeToken(this).getType();
			List<com.bradaza.homeworkhelper.entity.Answer> vessels = gson.fromJson(answerArray.toString(), listType);
			// When isFirst is true the old answers are cleared first, so the reply replaces the
			// list; otherwise it is appended after the placeholders.
			if(isFirst){
				answers.clear();
				adapter.notifyDataSetChanged();
			}

			answers.addAll(vessels);
			adapter.notifyDataSetChanged();

		}
	}



	@Override
	public void onVoiceMessage(Message msg) {
		switch (msg.what) {
		case 1:
			this.logDuration(((Float) msg.obj).floatValue());
			break;
		case 3:
			final int id = (Integer) msg.obj;
			handler.postDelayed(new DelayedVoiceOldRunnable(this, id), 500);
			break;

		default:
			break;
		}

	}

	private void logDuration(float duration){
		ToastHelper toaster = new ToastHelper(this);
		toaster.showToast("time is "+duration);
	}

	/**
	 * Created when the activity is constructed on the main thread, so delayed runnables posted to
	 * it run on that thread.
	 */
	private Handler handler = new Handler();

}
