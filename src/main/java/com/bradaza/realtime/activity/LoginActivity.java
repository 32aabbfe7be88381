/*
 * Signs a user in with an account and password, or goes straight to RealtimeMainActivity when
 * RUser reports an existing login. A tap on the login button trims both fields, shows a toast for
 * the first empty one, and otherwise calls login. login checks the network and posts a JSON
 * sign-in body to the backend, leaving the reply to LoginCallback together with the account. The
 * account field is prefilled from the value kept in the prefs_config preferences under
 * key_last_account.
 */
package com.bradaza.realtime.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.bradaza.realtime.R;
import com.bradaza.realtime.entity.ParamsBuilder;
import com.bradaza.realtime.entity.RUser;
import com.bradaza.realtime.entity.XVersion;
import com.bradaza.realtime.utils.NetworkUtil;
import com.bradaza.realtime.utils.SPUtil;
import com.bradaza.tool.ToastHelper;
import com.bradaza.realtime.utils.Util;

/**
 * 登录界面
 */
public class LoginActivity extends Activity implements View.OnClickListener {
	static final String TAG = LoginActivity.class.getSimpleName();
	EditText accountInput;
	private EditText passwordInput;
	private Button loginButton;

	private String account;
	private String password;
	RadioGroup roleGroup;

	Dialog progressDialog;

	ToastHelper toastHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// finish() does not return from onCreate, so the layout and views below are still set up
		// for this instance.
		if (RUser.hasLogin(this)) {
			startActivity(new Intent(this, RealtimeMainActivity.class));
			finish();
		}
		setContentView(R.layout.activity_login);
		initViews();

		toastHelper = new ToastHelper(this);

		String lastAccount = loadLastAccount();
		if (!TextUtils.isEmpty(lastAccount)) {
			accountInput.setText(lastAccount);
			// Puts the cursor after the restored text, e.g. at index 5 for a five-character
			// account.
			accountInput.setSelection(lastAccount.length());
		}
	}

	public void initViews() {
		roleGroup = (RadioGroup) findViewById(R.id.rg_role);

		accountInput = (EditText) findViewById(R.id.et_login_account);
		passwordInput = (EditText) findViewById(R.id.et_login_password);
		loginButton = (Button) findViewById(R.id.btn_login);
		loginButton.setOnClickListener(this);

		TextView version = (TextView) findViewById(R.id.tv_app_description);
		// append keeps any text the layout already put in this view and adds the version name
		// after it.
		version.append("教育信息V" + new XVersion(this).getVersionName());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_login:
				// 登录
				account = accountInput.getText().toString().trim();
				password = passwordInput.getText().toString().trim();
				// The account is checked first, so with both fields empty only the account prompt
				// is shown.
				if (TextUtils.isEmpty(account)) {
					Toast.makeText(LoginActivity.this, R.string.input_account, Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(password)) {
					Toast.makeText(LoginActivity.this, R.string.input_password, Toast.LENGTH_SHORT).show();
				} else {
					login(account, password);
				}
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void login(String account, String password) {
		boolean hasNetwork = new NetworkUtil().isNetworkAvailable(this);
		if (!hasNetwork) {
			toastHelper.showToast(R.string.error_no_network);
		} else {
			// The host comes from the backend.ip system property and falls back to a fixed address
			// when that property is unset.
			String httpUrl = "https://" + System.getProperty("backend.ip", "172.16.1.13") + "/boss/appbase/A0008";
			// The password goes through Util.encode before ParamsBuilder puts it into the sign-in
			// JSON, while the account goes in as typed, minus surrounding spaces.
			String jsonStr = ParamsBuilder.getInstance(this).signIn(account, Util.encode(password, true));
			RequestParams params = new RequestParams();
			params.addBodyParameter("json", jsonStr);
			HttpUtils http = new HttpUtils();
			// A zero cache expiry keeps xUtils from answering this request from its HTTP cache.
			http.configCurrentHttpCacheExpiry(0L);
			http.send(HttpMethod.POST, httpUrl, params, new LoginCallback(this, account));
		}
	}

	private String loadLastAccount() {
		// Returns an empty string when nothing has been saved, which onCreate treats as no account
		// to restore.
		return (String) SPUtil.getValue(this, "prefs_config", "key_last_account", "");
	}

	final void saveLastAccount(String account) {
		SPUtil.putValue(this, "prefs_config", "key_last_account", account);
	}

	final void dismissDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

}
