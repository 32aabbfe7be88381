/*
 * Loads or saves the ring mode (ring, vibrate or both, per the radio ids) through the
 * "getRingType" and "setRingType" requests. onCreate looks up the three radio buttons and attaches
 * RingTypeCheckListener to their group. The two buttons are routed to onClick. Saving sends
 * selectedType as it stands, so it has to be set before the save button is pressed; until then it
 * is "".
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

public class RingTypeSetActivity extends Activity implements View.OnClickListener {
	private TextView titleView;
	private Button rightButton;
	private Button setRingTypeButton;
	private Button getRingTypeButton;
	private RadioGroup typeGroup;
	RadioButton ringRadio, shakeRadio, ringShakeRadio;
	private SharedPreferences prefs = null;
	String account = "";
	/**
	 * Holds the mode value sent on save; empty until something assigns it.
	 */
	String selectedType = "";
	/**
	 * Created during field initialisation with this activity, but only attached to the group at
	 * the end of onCreate.
	 */
	private RadioGroup.OnCheckedChangeListener checkListener = new RingTypeCheckListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.setsoundmode);
		prefs = getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("铃声模式设置");
		Button backButton = (Button) findViewById(R.id.btn_title_left);
		backButton.setOnClickListener(new RingTypeFinishListener(this));

		rightButton = (Button) findViewById(R.id.btn_title_right);
		rightButton.setVisibility(View.GONE);
		setRingTypeButton = (Button) findViewById(R.id.set_ringtype);
		setRingTypeButton.setOnClickListener(this);
		getRingTypeButton = (Button) findViewById(R.id.get_ringtype);
		getRingTypeButton.setOnClickListener(this);
		typeGroup = (RadioGroup) findViewById(R.id.radioGroup_2);
		ringRadio = (RadioButton) findViewById(R.id.ring);
		shakeRadio = (RadioButton) findViewById(R.id.shake);
		ringShakeRadio = (RadioButton) findViewById(R.id.ringshake);
		typeGroup.setOnCheckedChangeListener(checkListener);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.get_ringtype:
			loadRingType();
			break;
		case R.id.set_ringtype:
			// With no radio checked yet, this submits "".
			saveRingType(selectedType);
			break;
		}
	}

	public void loadRingType() { // 获取铃声模式设置 - 加载
		JSONObject postData;
		try {
			// A missing "Account" falls back to "", and the request is still sent.
			postData = RequestParams2.getInstance().buildPersonCodeCheckParams(prefs.getString("Account", ""));
			JsonRequestTask requestTask = new JsonRequestTask(1, "getRingType", new RingTypeLoadCallback(this));
			requestTask.execute(postData);
			Intent loadingIntent = new Intent(RingTypeSetActivity.this, Loading.class);
			loadingIntent.putExtra("Prompt", "正在获取，请稍候");
			startActivity(loadingIntent);
		} catch (JSONException e) {
			WriteToFile.writeLog("-----" + e.getMessage());
		}
	}

	public void saveRingType(String ringtype) { // 设置铃声模式 - 保存
		JSONObject postData;
		try {
			// The chosen mode is passed through unchanged as the second parameter.
			postData = RequestParams2.getInstance().buildPersonFlagUpdateParams(prefs.getString("Account", ""), ringtype);
			JsonRequestTask requestTask = new JsonRequestTask(1, "setRingType", new RingTypeSaveCallback(this));
			requestTask.execute(postData);
			// Reached only if the parameters were built; on a JSONException the request is not
			// sent and the screen is not shown.
			Intent loadingIntent = new Intent(RingTypeSetActivity.this, Loading.class);
			loadingIntent.putExtra("Prompt", "正在提交，请稍候");
			startActivity(loadingIntent);
		} catch (JSONException e) {
			WriteToFile.writeLog("-----" + e.getMessage());
		}
	}
}
