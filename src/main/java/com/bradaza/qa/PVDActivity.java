/*
 * Hosts three tab child activities for a question's attachments and sets up the title-bar buttons
 * from a mode number and a question status read from the questSP preferences. Preference values
 * are loaded into fields in onCreate before the views are configured. Dialog helpers each show one
 * dialog, and their buttons are handled by separate listener classes that receive this activity.
 * submitQuestion and updateQuestion build JSON through RequestParams2 and run it with a
 * JsonRequestTask. uploadFile posts a file with a content name derived from its path. clearDraft
 * blanks the draft keys so the next question starts empty.
 */
package com.bradaza.qa;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.bradaza.Loading;
import com.bradaza.R;
import com.bradaza.net.JsonRequestTask;
import com.bradaza.net.RequestParams2;
import com.bradaza.tool.SysApplication;
import com.bradaza.tool.WriteToFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({ "deprecation", "rawtypes", "unused" })
public class PVDActivity extends TabActivity {
	private TextView titleText;
	TextView progressText;
	private RelativeLayout picTab, voiceTab, answerTab;
	TextView picTabText, answerTabText, voiceTabText;
	LinearLayout picLayout, voiceLayout, answerLayout;
	TabHost tabHost;
	SharedPreferences questPrefs = null, loginPrefs = null;
	private String personType = "1";
	private Button menuButton;
	Button submitButton;
	private FrameLayout answerFrame;
	private Dialog rewardDialog;
	// Read from "setOrfull"; the default -1 falls to the switch's default branch, which leaves the
	// buttons as the layout defines them.
	private int setOrFull = -1;
	// Loaded in onCreate from the two preference files; each one is the empty string when its key
	// is absent.
	String accountName = "", storeCode = "", storeName = "", nodeName = "",
			titleValue = "", picStudentQuestion = "", picStudentSolution = "",
			picTeacherAnswer = "", voiceStudentSolution = "",
			voiceTeacherAnswer = "", questionId = "", questionStatus = "";
	List<String> pictureList = new ArrayList<String>();
	public ProgressDialog progressDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called first so networkType is filled before showSubmitConfirm puts it into its message.
		getNetworkType(getApplicationContext());
		questPrefs = getSharedPreferences("questSP", Context.MODE_PRIVATE);
		loginPrefs = getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);
		setContentView(R.layout.meunfoot);
		personType = loginPrefs.getString("PersonType", "1");
		SysApplication.getInstance().addActivity(this);
		answerFrame = (FrameLayout) findViewById(R.id.frame_answer);
		setOrFull = questPrefs.getInt("setOrfull", -1);
		accountName = loginPrefs.getString("Account", "");
		storeCode = questPrefs.getString("storcode", "");
		storeName = questPrefs.getString("storname", "");
		nodeName = questPrefs.getString("node", "");
		titleValue = questPrefs.getString("title", "");
		questionId = questPrefs.getString("qID", "");
		questionStatus = questPrefs.getString("mstaus", "");

		// Must follow the lookup of answerFrame and the read of setOrFull and questionStatus,
		// since the mode switch uses all three.
		initViews();
		setupTabs();
	}

	private void initViews() {

		titleText = (TextView) findViewById(R.id.title_Text_TV);
		titleText.setText("问题附件");
		progressText = (TextView) findViewById(R.id.prostext);
		progressText.setVisibility(View.GONE);
		submitButton = (Button) findViewById(R.id.title_setting_Btn);
		menuButton = (Button) findViewById(R.id.tilte_cina_btn);
		// 按页面模式设置标题栏按钮
		switch (setOrFull) {
		case 10:
			answerFrame.setVisibility(View.GONE);
			menuButton.setVisibility(View.GONE);
			// 提交按钮的显示
			submitButton.setVisibility(View.VISIBLE);
			submitButton.setText("提交");
			break;
		case 11:
			answerFrame.setVisibility(View.GONE);
			menuButton.setVisibility(View.GONE);
			submitButton.setVisibility(View.GONE);
			break;
		case 12:
			// In this mode both buttons appear only when the status is "1"; any other status hides
			// them.
			answerFrame.setVisibility(View.VISIBLE);
			if (questionStatus.equals("1")) {
				menuButton.setVisibility(View.VISIBLE);
				// 提交按钮的显示
				submitButton.setVisibility(View.VISIBLE);
				submitButton.setText("未解决");
			} else {
				menuButton.setVisibility(View.GONE);
				// 提交按钮的显示
				submitButton.setVisibility(View.GONE);
			}
			break;
		case 20:
			// This mode only shows the answer frame and leaves both buttons as the layout defines
			// them.
			answerFrame.setVisibility(View.VISIBLE);
			break;
		case 21:
			answerFrame.setVisibility(View.GONE);
			menuButton.setVisibility(View.GONE);
			submitButton.setVisibility(View.VISIBLE);
			submitButton.setText("回复");
			break;
		case 22:
			answerFrame.setVisibility(View.VISIBLE);
			menuButton.setVisibility(View.GONE);
			submitButton.setVisibility(View.GONE);
			break;
		default:
			break;
		}

		menuButton.setOnClickListener(new SubmitClickListener2(this));
		submitButton.setOnClickListener(new AskQuestionClickListener(this));

		picTab = (RelativeLayout) findViewById(R.id.tab_pic);
		voiceTab = (RelativeLayout) findViewById(R.id.tab_voice);
		answerTab = (RelativeLayout) findViewById(R.id.tab_answer);

		picTabText = (TextView) findViewById(R.id.txt_pic);
		answerTabText = (TextView) findViewById(R.id.txt_answer);
		voiceTabText = (TextView) findViewById(R.id.txt_voice);

		answerLayout = (LinearLayout) findViewById(R.id.layout_answer);
		picLayout = (LinearLayout) findViewById(R.id.layout_pic);
		voiceLayout = (LinearLayout) findViewById(R.id.layout_voice);

		// The picture tab starts highlighted, with a background and red text, while the other two
		// tabs are grey to match the first tab shown.
		picLayout.setBackgroundResource(R.drawable.labelbg);
		voiceLayout.setBackgroundResource(0);
		answerLayout.setBackgroundResource(0);
		picTabText.setTextColor(getResources().getColor(R.color.red));
		voiceTabText.setTextColor(getResources().getColor(R.color.grey));
		answerTabText.setTextColor(getResources().getColor(R.color.grey));

		picTab.setOnClickListener(new FirstTabClickListener2(this));
		voiceTab.setOnClickListener(new SecondTabClickListener2(this));
		answerTab.setOnClickListener(new ThirdTabClickListener(this));

	}

	// Tabs are added in picture, student-question, teacher-answer order, matching the three tab
	// views; the first one added is shown first.
	private void setupTabs() {
		tabHost = getTabHost();
		tabHost.addTab(tabHost
				.newTabSpec("first")
				.setIndicator("first")
				.setContent(new Intent(this, AddPicActivity.class)));
		tabHost.addTab(tabHost
				.newTabSpec("second")
				.setIndicator("second")
				.setContent(new Intent(this, ShowStuQuesActivity.class)));
		tabHost.addTab(tabHost
				.newTabSpec("Third")
				.setIndicator("Third")
				.setContent(new Intent(this, ShowTeaAnActivity.class)));
	}

	public void submitQuestion(String ques_id, String Account_Id,
			String Praise, String StoreCode, String nodeID, String title,
			String voice_Stusilu, String voice_Teadan, String pic_Stuwenti) {
		JSONObject reqJson;
		try {
			reqJson = RequestParams2.getInstance().buildScoreVideoParams(
					ques_id, Account_Id, Praise, StoreCode, nodeID, title,
					voice_Stusilu, voice_Teadan, pic_Stuwenti);

			// Uses request type 1 with the "newQuestion" method name, and UploadResultCallback
			// receives the result; the loading screen is started right after execute without
			// waiting for it, and a JSONException only writes a log line and starts no loading
			// screen.
			JsonRequestTask task = new JsonRequestTask(
					1, "newQuestion",
					new UploadResultCallback(this));
			task.execute(reqJson);
			Intent mIntent = new Intent(this, Loading.class);
			// 通过Intent对象启动另外一个Activity
			mIntent.putExtra("Prompt", "正在提交, 请稍后");
			startActivity(mIntent);
		} catch (JSONException e) {
			WriteToFile.write("-----" + e.getMessage());
		}
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			Bundle bundle = data.getExtras();
		}
	}

	// Resets each draft text key to "", "showAngin" to false and "dous" to "0", the same default
	// showSubmitDialog uses when the key is missing.
	public void clearDraft() {

		SharedPreferences.Editor ed = questPrefs.edit();
		ed.putString("storcode", "");
		ed.putString("storname", "");
		ed.putString("node", "");
		ed.putString("title", "");
		ed.putString("qID", "");
		ed.putString("pic_Stuwenti", "");
		ed.putString("pic_Stusilu", "");
		ed.putString("pic_Teadaan", "");
		ed.putString("voice_Stusilu", "");
		ed.putString("voice_Teadan", "");
		ed.putString("pic_Stuwenti_old", "");
		ed.putString("pic_Stusilu_old", "");
		ed.putString("pic_Teadaan_old", "");
		ed.putString("voice_Stusilu_old", "");
		ed.putString("voice_Teadan_old", "");
		ed.putString("aID", "");
		ed.putBoolean("showAngin", false);
		ed.putString("dous", "0");
		ed.commit();
	}

	public void updateQuestion(String questID, String accountID,
			String statusID, String oldStatus, String newStatus, String praise) {
		JSONObject reqJson;
		try {
			reqJson = RequestParams2.getInstance().buildScoreStatusParams(
					questID, accountID, statusID, oldStatus, newStatus, praise);
			// Same pattern as submitQuestion with the "updateQuestion" method name, but it starts
			// no loading screen; FlagResultCallback gets the result.
			JsonRequestTask task = new JsonRequestTask(
					1, "updateQuestion",
					new FlagResultCallback(this));
			task.execute(reqJson);
		} catch (JSONException e) {
			WriteToFile.write("-----" + e.getMessage());
		}

	}

	String networkType = "";

	/** 判断当前是哪儿种网络：wifi,2g,3g,4g **/
	public String getNetworkType(Context context) {

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo ni = cm.getActiveNetworkInfo();
		// With no active network the field holds the literal text "null", which the confirm dialog
		// then shows.
		if (ni == null) {
			networkType = "null";
			return networkType;
		}
		// 判断是否是wifi
		if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
			networkType = "wifi";
		} else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
			int subType = ni.getSubtype();
			// Mobile subtypes not listed here, and connection types other than wifi or mobile,
			// leave networkType unchanged, so it keeps its earlier value or the initial empty
			// string.
			switch (subType) {
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
				networkType = "2g";
				break;
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
				networkType = "3g";
				break;
			case TelephonyManager.NETWORK_TYPE_LTE:
				networkType = "4g";
				break;
			}
		}
		return networkType;
	}

	final void showSubmitConfirm() {
		AlertDialog.Builder priceDialog = new AlertDialog.Builder(this);
		priceDialog.setTitle("条件对话框");
		priceDialog.setMessage("您当前使用的网络是" + networkType + ",确定要提交该问题吗？");
		priceDialog.setPositiveButton("确定", new PvdConfirmListener(this));
		priceDialog.setNegativeButton("取消", new PvdDismissListener(this));
		priceDialog.create().show();
	}

	// 选择悬赏豆数的对话框
	final void showRewardDialog() {

		// Reward choices; index 0 ("3") starts checked, PriceSelectListener gets the items array
		// to look up the chosen value, and the null cancel listener just dismisses.
		final String[] items = new String[] { "3", "6", "9", "12" };

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择悬赏豆数");
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setSingleChoiceItems(items, 0, new PriceSelectListener(this,
				items)).setNegativeButton("取消", null);
		rewardDialog = builder.create();
		// Not cancelable, so back or an outside touch can't close it; only a choice or the cancel
		// button does.
		rewardDialog.setCancelable(false);
		rewardDialog.show();
	}

	final void showSubmitDialog() {

		AlertDialog.Builder priceDialog = new AlertDialog.Builder(this);
		priceDialog.setTitle("提交对话框");
		priceDialog.setMessage("您选择了"
				+ questPrefs.getString("dous", "0") + "豆，确定提交该问题吗？");
		priceDialog.setPositiveButton("确定", new SubmitQuestionListener(this));
		priceDialog.setNegativeButton("取消", new ResetDousListener(this));
		priceDialog.create().show();
	}

	public void uploadFile(String picPath, int answerState) {
		AsyncHttpClient client = new AsyncHttpClient();
		// The file and a content name go to the upload endpoint as multipart parameters, and
		// DousTextResponseHandler gets the path along with the response.
		RequestParams params = new RequestParams();
		String uploadUrl = "https://files.example/fileupload/upload";

		try {
			params.put("file", new File(picPath));
			String content = "";
			// Checks run in order, and the first match picks the suffix; for example answerState 2
			// with a path containing "silu" gives "A22.jpg", and a path matching none of them
			// sends an empty content.
			if (picPath.contains("quest")) {
				content = "A" + answerState + "1.jpg";
			} else if (picPath.contains("silu")) {
				content = "A" + answerState + "2.jpg";
			} else if (picPath.contains("stuqaudio")) {
				content = "A" + answerState + "3.mp3";
			}
			params.put("content", content);
			client.post(uploadUrl, params,
					new DousTextResponseHandler(this, picPath));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			progressText.setText("上传文件不存在！" + picPath);
		}
	}
}
