/*
 * Prepares folders and an exception log file on external storage, then fills the sign-in form from
 * the "LoginInfo" preferences. The sign-in button checks for an empty account or password, stores
 * both along with rememberFlag in fields, and sends them as a "SignIn" JsonRequestTask with a
 * LoginResultCallback while Loading is shown. Three shortcut methods fill in fixed accounts and go
 * through the same path.
 */
package com.bradaza;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bradaza.net.JsonRequestTask;
import com.bradaza.net.RequestParams2;
import com.bradaza.tool.SysApplication;
import com.bradaza.tool.WriteToFile;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends Activity implements OnClickListener {
	private TextView titleView;
	private Button settingButton, loginButton;
	private EditText accountEdit, passwordEdit;
	private CheckBox rememberBox;
	private Dialog settingDialog;
	private View settingView;
	private String account, password;
	boolean signedIn = false;

	int rememberFlag; // 是否记住密码的标识:1=记住密码,0=不记住密码

	SharedPreferences prefs = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		SysApplication.getInstance().addActivity(this);

		prefs = getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);

		// Set on every creation, so the static field points at the newest Login screen.
		instance = this;
		// 检查系统文件夹是否存在，如果不存在，创建之
		File dirFile = new File(Environment.getExternalStorageDirectory()
				+ "/School/");
		if (!dirFile.exists())
			dirFile.mkdirs();
		File voicefFile = new File(Environment.getExternalStorageDirectory()
				+ "/school/voice/");
		if (!voicefFile.exists())
			voicefFile.mkdirs();
		File imageFile = new File(Environment.getExternalStorageDirectory()
				+ "/school/image/");
		if (!imageFile.exists())
			imageFile.mkdirs();

		// 检查文件是否存在，如果不存在，创建之
		File exceptionFile = new File(Environment.getExternalStorageDirectory()
				+ "/school/exception.txt");
		if (!exceptionFile.exists()) {
			try {
				exceptionFile.createNewFile();
			} catch (IOException e) {
				WriteToFile.writeLog("-----" + e.getMessage());
			}
		}
		initViews();

		// With no saved preferences both fields stay empty. Otherwise the account is always
		// restored, but the password only when Remember is 1.
		if (prefs.getAll().size() == 0) {
			accountEdit.setText("");
			passwordEdit.setText("");
		} else {
			accountEdit.setText(prefs.getString("Account", "").toString());
			if (prefs.getInt("Remember", 0) == 1) {
				passwordEdit.setText(prefs.getString("Password", "")
						.toString());
			} else {
				passwordEdit.setText("");
			}
		}
		
		// The default here is 1, while the password restore above defaults to 0. So when Remember
		// was never saved, the box shows checked but no password is filled in.
		boolean remember = (prefs.getInt("Remember", 1) == 1) ? true : false;
		rememberBox.setChecked(remember);
	}
	
	/**
	 * performClick runs the normal empty-field checks and request, exactly as a manual tap would.
	 */
	public void studentLogin(View view)
	{
		accountEdit.setText("00000001");
		passwordEdit.setText("PASSWORD_PLACEHOLDER");		
		loginButton.performClick();
	}
	
	public void teacherLogin(View view)
	{
		accountEdit.setText("00000002");
		passwordEdit.setText("PASSWORD_PLACEHOLDER");		
		loginButton.performClick();
	}
	
	public void majorLogin(View view)
	{
		accountEdit.setText("00000003");
		passwordEdit.setText("PASSWORD_PLACEHOLDER");		
		loginButton.performClick();
	}

	public void initViews() {

		settingView = getLayoutInflater().inflate(R.layout.setipport, null);
		
		// Falls back to an empty string if the lookup fails, and the title then reads "(V)".
		String version = getAppVersion(this);
		
		titleView = (TextView) findViewById(R.id.title_Text_TV);
		titleView.setText("晨光智能家校通"+"(V"+version+")");
		settingButton = (Button) findViewById(R.id.title_setting_Btn);
		settingButton.setText("设置");
		settingButton.setVisibility(View.GONE);
		settingButton.setOnClickListener(this);

		settingDialog = new Dialog(this, R.style.dialog);
		settingDialog.setContentView(settingView);

		accountEdit = (EditText) findViewById(R.id.login_account_ET);
		passwordEdit = (EditText) findViewById(R.id.login_password_ET);
		rememberBox = (CheckBox) findViewById(R.id.login_remember_CB);
		loginButton = (Button) findViewById(R.id.login_sign_Btn);
		loginButton.setOnClickListener(this);

	}

	public void onClick(View view) {
		switch ((view.getId())) {
		case R.id.login_sign_Btn:
			// 账号不能为空
			if (accountEdit.getText().toString().equals("")) {
				Toast.makeText(this, "账号不能为空", Toast.LENGTH_SHORT).show();
				break;
			}

			// 密码不能为空
			if (passwordEdit.getText().toString().equals("")) {
				Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
				break;
			}

			account = accountEdit.getText().toString();
			password = passwordEdit.getText().toString();
			// Recorded at submit time from the checkbox: 1 when checked, 0 otherwise.
			rememberFlag = (rememberBox.isChecked() == true) ? 1 : 0;

			try {
				JSONObject jsonObj = RequestParams2.getInstance()
						.buildLoginParams(account, password);
				new JsonRequestTask(1, "SignIn", new LoginResultCallback(
						Login.this)).execute(jsonObj);

				Intent intent = new Intent(this, Loading.class);
				intent.putExtra("Prompt", "正在登录，请稍候");
				startActivity(intent);
			} catch (JSONException e) {
				WriteToFile.writeLog("-----" + e.getMessage());
			}
			break;
		}
	}

	public static Login instance = null;

	/**
	 * Any exception during the package lookup is logged and yields an empty string.
	 */
	public String getAppVersion(Context context) {
		String versionName = "";
		try {
			versionName = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0).versionName;
		} catch (Exception e) {
			WriteToFile.writeLog("-----" + e.getMessage());
		}
		return versionName;
	}
	
	
}
