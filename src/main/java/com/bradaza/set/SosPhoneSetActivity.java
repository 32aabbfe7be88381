/*
 * Loads or saves up to three SOS phone numbers through the "getSOSData" and "setSOSData" requests.
 * onCreate looks up the three number fields and sends both buttons' clicks to onClick. Saving
 * joins the three fields into one comma-separated string.
 */
package com.bradaza.set;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bradaza.Loading;
import com.bradaza.R;
import com.bradaza.net.JsonRequestTask;
import com.bradaza.net.RequestParams2;
import com.bradaza.tool.WriteToFile;

import org.json.JSONException;
import org.json.JSONObject;

public class SosPhoneSetActivity extends Activity implements View.OnClickListener {
	private TextView titleView;
	private Button rightButton;
	private Button setSosButton;
	private Button getSosButton;
	EditText phone1, phone2, phone3;
	private SharedPreferences prefs = null;
	String account = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.sos);
		prefs = getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("SOS号码设置");
		Button setBtn = (Button) findViewById(R.id.btn_title_left);
		setBtn.setOnClickListener(new SosPhoneFinishListener(this));
		rightButton = (Button) findViewById(R.id.btn_title_right);
		rightButton.setVisibility(View.GONE);
		setSosButton = (Button) findViewById(R.id.set_sosphone);
		setSosButton.setOnClickListener(this);
		getSosButton = (Button) findViewById(R.id.get_sosphone);
		getSosButton.setOnClickListener(this);
		phone1 = (EditText) findViewById(R.id.phone_1);
		phone2 = (EditText) findViewById(R.id.phone_2);
		phone3 = (EditText) findViewById(R.id.phone_3);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.get_sosphone:
			loadSosPhone();
			break;
		case R.id.set_sosphone:
			// Always exactly two commas, empty fields included: "123", "" and "456" give
			// "123,,456", and three empty fields give ",,".
			saveSosPhone(phone1.getText().toString() + "," + phone2.getText().toString() + "," + phone3.getText().toString());
			break;
		}
	}

	public void loadSosPhone() { // SOS设置加载
		JSONObject postData;
		try {
			// A missing "Account" entry gives "", and the request is still sent with it.
			postData = RequestParams2.getInstance().buildPersonCodeOnlyParams(prefs.getString("Account", ""));
			JsonRequestTask requestTask = new JsonRequestTask(1, "getSOSData", new SosPhoneLoadCallback(this));
			requestTask.execute(postData);
			Intent loadingIntent = new Intent(SosPhoneSetActivity.this, Loading.class);
			loadingIntent.putExtra("Prompt", "正在获取，请稍候");
			startActivity(loadingIntent);
		} catch (JSONException e) {
			WriteToFile.writeLog("-----" + e.getMessage());
		}
	}

	public void saveSosPhone(String sosData) { // SOS设置提交
		JSONObject postData;
		try {
			// The joined number string is passed unchanged as the second parameter.
			postData = RequestParams2.getInstance().buildPersonFlagOpenParams(prefs.getString("Account", ""), sosData);
			JsonRequestTask requestTask = new JsonRequestTask(1, "setSOSData", new SosPhoneSaveCallback(this));
			requestTask.execute(postData);
			// Reached only if the parameters were built; a JSONException sends nothing and only
			// logs.
			Intent loadingIntent = new Intent(SosPhoneSetActivity.this, Loading.class);
			loadingIntent.putExtra("Prompt", "正在提交，请稍候");
			startActivity(loadingIntent);
		} catch (JSONException e) {
			WriteToFile.writeLog("-----" + e.getMessage());
		}
	}
}
