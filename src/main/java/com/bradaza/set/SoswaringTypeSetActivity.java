/*
 * Loads or saves the SOS alarm mode through the "getSOSWarning" and "setSOSWarning" requests. The
 * screen has two radio groups, one to switch SOS on or off and one for how the platform is
 * alerted. Each group has its own listener built with this activity. Saving joins warnMode and
 * platformMode with a comma, so both should be set before the save button is pressed.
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

public class SoswaringTypeSetActivity extends Activity implements View.OnClickListener {
	private TextView titleView;
	private Button rightButton;
	private Button setWarnButton;
	private Button getWarnButton;
	private RadioGroup warnGroup, platformGroup;
	RadioButton sosOpenRadio, sosCloseRadio, platformRadio, platformMsgRadio, platformPhoneRadio, platformPhoneMsgRadio;
	private SharedPreferences prefs = null;
	/**
	 * Both modes start as "", so a save before any choice sends ",".
	 */
	String account = "", warnMode = "", platformMode = "";
	/**
	 * Both listeners are created during field initialisation and attached in onCreate, one to each
	 * group.
	 */
	private RadioGroup.OnCheckedChangeListener warnCheckListener = new SoswaringTypeCheckListener(this), platformCheckListener = new SoswaringLevelCheckListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.sosmode);
		prefs = getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("SOS报警模式设置");
		Button setBtn = (Button) findViewById(R.id.btn_title_left);
		setBtn.setOnClickListener(new SoswaringFinishListener(this));

		rightButton = (Button) findViewById(R.id.btn_title_right);
		rightButton.setVisibility(View.GONE);
		setWarnButton = (Button) findViewById(R.id.set_soswarn);
		setWarnButton.setOnClickListener(this);
		getWarnButton = (Button) findViewById(R.id.get_soswarn);
		getWarnButton.setOnClickListener(this);
		warnGroup = (RadioGroup) findViewById(R.id.radioGroup_3);
		warnGroup.setOnCheckedChangeListener(warnCheckListener);
		platformGroup = (RadioGroup) findViewById(R.id.radioGroup_4);
		platformGroup.setOnCheckedChangeListener(platformCheckListener);

		sosOpenRadio = (RadioButton) findViewById(R.id.sos_open);
		sosCloseRadio = (RadioButton) findViewById(R.id.sos_close);
		platformRadio = (RadioButton) findViewById(R.id.platform);
		platformMsgRadio = (RadioButton) findViewById(R.id.platform_msg);
		platformPhoneRadio = (RadioButton) findViewById(R.id.platform_phone);
		platformPhoneMsgRadio = (RadioButton) findViewById(R.id.platform_phone_msg);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.get_soswarn:
			loadSosWarning();
			break;
		case R.id.set_soswarn:
			// Always one comma: warnMode "a" with no platform choice gives "a,".
			saveSosWarning(warnMode + "," + platformMode);
			break;
		}
	}

	public void loadSosWarning() { // 获取SOS模式设置 - 加载
		JSONObject postData;
		try {
			// A missing "Account" falls back to "".
			postData = RequestParams2.getInstance().buildPersonCodeInfoParams(prefs.getString("Account", ""));
			JsonRequestTask requestTask = new JsonRequestTask(1, "getSOSWarning", new SoswaringLoadCallback(this));
			requestTask.execute(postData);
			Intent loadingIntent = new Intent(SoswaringTypeSetActivity.this, Loading.class);
			loadingIntent.putExtra("Prompt", "正在获取，请稍候");
			startActivity(loadingIntent);
		} catch (JSONException e) {
			WriteToFile.writeLog("-----" + e.getMessage());
		}
	}

	public void saveSosWarning(String mmode) { // 设置SOS模式 - 保存
		JSONObject postData;
		try {
			// The combined "warn,platform" string is passed unchanged as the second parameter.
			postData = RequestParams2.getInstance().buildPersonFlagConfirmParams(prefs.getString("Account", ""), mmode);
			JsonRequestTask requestTask = new JsonRequestTask(1, "setSOSWarning", new SoswaringSaveCallback(this));
			requestTask.execute(postData);
			// Opens only after the request was built; on a JSONException nothing is sent and only
			// a log line is written.
			Intent loadingIntent = new Intent(SoswaringTypeSetActivity.this, Loading.class);
			loadingIntent.putExtra("Prompt", "正在提交，请稍候");
			startActivity(loadingIntent);
		} catch (JSONException e) {
			WriteToFile.writeLog("-----" + e.getMessage());
		}
	}
}
