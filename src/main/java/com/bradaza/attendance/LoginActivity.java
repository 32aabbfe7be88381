/*
 * Signs a user in from account and password fields. onCreate fills the account box with the last
 * account saved under prefs_config. A click trims both inputs and shows a hint toast for the first
 * empty one. Otherwise it posts them as a JSON object in the "json" body field and gives the reply
 * to a LoginCallback that knows the account. saveLoginInfo, saveLastAccount and dismissDialog are
 * package-visible for code handling that reply.
 */
package com.bradaza.attendance;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.bradaza.R;
import com.bradaza.mm.utils.Utils;
import com.bradaza.realtime.base.BaseActivity;
import com.bradaza.tool.ToastHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	static final String TAG = LoginActivity.class.getSimpleName();
	EditText accountInput;
	private EditText passwordInput;
	/**
	 * Set by onClick, so saveLoginInfo writes the value from the latest attempt and must not run
	 * before a click.
	 */
	private String password;
	Dialog loadingDialog;
	ToastHelper helper;
	/** The splash and the sign-out leave no screen under this one, so a sign-in opens the main screen. */
	boolean shouldRestart = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mm_activity_login);
		helper = new ToastHelper(this);
		accountInput = (EditText) findViewById(R.id.et_login_account);
		passwordInput = (EditText) findViewById(R.id.et_login_password);
		findViewById(R.id.btn_login).setOnClickListener(this);
		// Shows an empty string when no account has been saved yet.
		accountInput.setText(getSharedPreferences("prefs_config", MODE_PRIVATE).getString("key_last_account", ""));
	}

	@Override
	public void onClick(View v) {
		// Trimming means input of only spaces counts as empty and gets the hint.
		String account = accountInput.getText().toString().trim();
		password = passwordInput.getText().toString().trim();
		if (TextUtils.isEmpty(account)) {
			helper.show(R.string.input_account);
		} else if (TextUtils.isEmpty(password)) {
			helper.show(R.string.input_password);
		} else {
			login(account, password);
		}
	}

	private void login(String account, String password) {
		Map<String, String> items = new HashMap<String, String>();
		items.put("username", account);
		items.put("password", password);
		RequestParams params = new RequestParams();
		params.addBodyParameter("json", Utils.toJson(items));
		new HttpUtils().send(HttpMethod.POST, "https://school-app.example/School/login.action", params,
				new LoginCallback(this, account));
	}

	/**
	 * Keeps the sign-in as the other screens read it (prefs "LoginInfo").
	 */
	final void saveLoginInfo(JSONObject object) {
		SharedPreferences.Editor editor = getSharedPreferences("LoginInfo", MODE_PRIVATE).edit();
		// optString gives an empty string for any key the reply lacks, so every key is always
		// written.
		editor.putString("Account", object.optString("personCode"));
		editor.putString("Password", password);
		editor.putString("PersonName", object.optString("personName"));
		editor.putString("PersonRole", object.optString("personRole"));
		editor.putString("PersonType", object.optString("personType"));
		editor.putString("SchoolCode", object.optString("schoolCode"));
		editor.putString("GradeCode", object.optString("gradeCode"));
		editor.putString("ClassCode", object.optString("classCode"));
		editor.putString("SchoolName", object.optString("schoolName"));
		editor.putString("gradeName", object.optString("gradeName"));
		editor.putString("className", object.optString("className"));
		editor.putString("PartCode", object.optString("partCode"));
		editor.putString("dous", object.optString("dous"));
		// commit writes synchronously and returns only after the values are stored.
		editor.commit();
	}

	final void saveLastAccount(String account) {
		// Read back by onCreate to prefill the account field.
		getSharedPreferences("prefs_config", MODE_PRIVATE).edit().putString("key_last_account", account).commit();
	}

	final void dismissDialog() {
		// Does nothing when no dialog exists or it is already closed.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
