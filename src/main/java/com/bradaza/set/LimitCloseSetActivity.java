/*
 * Screen for reading and saving the device's limit-close setting. The get button posts the
 * logged-in account to "getLimitClose", and the set button posts the account plus defaultFlag to
 * "setLimitClose". Each request runs through a JsonRequestTask whose callback holds this activity,
 * and each request also opens the Loading screen with a prompt. The account comes from the
 * "LoginInfo" preferences read in onCreate, so both requests need onCreate to have run first.
 * Radio changes go to LimitCloseCheckListener and the back button goes to
 * LimitCloseFinishListener.
 */
package com.bradaza.set;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bradaza.Loading;
import com.bradaza.R;
import com.bradaza.net.JsonRequestTask;
import com.bradaza.net.RequestParams2;
import com.bradaza.tool.WriteToFile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * On/off switch of the device's limit-close setting, fetched from or saved to the server.
 */
public class LimitCloseSetActivity extends Activity implements View.OnClickListener {
	private TextView titleView;
	private Button rightButton;
	private Button setButton;
	private Button getButton;
	private RadioGroup closeGroup;
	RadioButton yesClose, notClose;
	/**
	 * Assigned in onCreate; loadLimitClose and saveLimitClose read the "Account" key from it.
	 */
	private SharedPreferences prefs = null;
	String placeholder = "";
	/**
	 * Starts empty. The save button sends whatever it holds when pressed.
	 */
	String defaultFlag = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.limitclose);
		prefs = getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("禁入关闭设置");
		Button backButton = (Button) findViewById(R.id.btn_title_left);
		backButton.setOnClickListener(new LimitCloseFinishListener(this));
		rightButton = (Button) findViewById(R.id.btn_title_right);
		// The title bar's right button has no use on this screen, so it is hidden.
		rightButton.setVisibility(View.GONE);
		setButton = (Button) findViewById(R.id.set_colselimit);
		setButton.setOnClickListener(this);
		getButton = (Button) findViewById(R.id.get_colselimit);
		getButton.setOnClickListener(this);
		closeGroup = (RadioGroup) findViewById(R.id.limit_group);
		yesClose = (RadioButton) findViewById(R.id.yes_close);
		notClose = (RadioButton) findViewById(R.id.not_close);
		closeGroup.setOnCheckedChangeListener(new LimitCloseCheckListener(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.get_colselimit:
			loadLimitClose();
			break;
		case R.id.set_colselimit:
			// Sends the current value of defaultFlag, not the radio button that is checked at this
			// moment.
			saveLimitClose(defaultFlag);
			break;
		}
	}

	public void loadLimitClose() { // 获取禁入关闭设置 - 加载
		JSONObject postData;
		try {
			// A missing "Account" entry sends an empty account string rather than failing here.
			postData = RequestParams2.getInstance().buildPersonCodeSyncParams(prefs.getString("Account", ""));
			JsonRequestTask requestTask = new JsonRequestTask(1, "getLimitClose", new LimitCloseLoadCallback(this));
			requestTask.execute(postData);
			// The Loading screen is opened only after the request has been queued. If building the
			// parameters throws, no request is sent and no loading screen appears; only a log line
			// is written.
			Intent loadingIntent = new Intent(LimitCloseSetActivity.this, Loading.class);
			loadingIntent.putExtra("Prompt", "正在获取，请稍候");
			startActivity(loadingIntent);
		} catch (JSONException e) {
			WriteToFile.writeLog("-----" + e.getMessage());
		}
	}

	public void saveLimitClose(String flag) { // 设置禁入关闭 - 保存
		JSONObject postData;
		try {
			// Same account lookup as loadLimitClose; flag is passed through unchanged, including
			// an empty string.
			postData = RequestParams2.getInstance().buildPersonFlagRemoveParams(prefs.getString("Account", ""), flag);
			JsonRequestTask requestTask = new JsonRequestTask(1, "setLimitClose", new LimitCloseSaveCallback(this));
			requestTask.execute(postData);
			Intent loadingIntent = new Intent(LimitCloseSetActivity.this, Loading.class);
			loadingIntent.putExtra("Prompt", "正在提交，请稍候");
			startActivity(loadingIntent);
		} catch (JSONException e) {
			WriteToFile.writeLog("-----" + e.getMessage());
		}
	}
}
