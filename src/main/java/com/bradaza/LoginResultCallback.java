/*
 * Handles the login reply. A null reply reports the server address as unreachable, and a reply
 * that parses to a person with a non-empty code is stored in the login preferences and moves on to
 * the next screen. Any other reply shows an error toast. On success it stores the account,
 * password, remember flag and the person's role, type, school, grade, class and part fields, and
 * it always clears ifFirstRun.
 */
package com.bradaza;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bradaza.entity.HSPersonData;
import com.bradaza.net.AbsRequest;
import com.bradaza.net.JsonRequestTask;

import org.json.JSONObject;

class LoginResultCallback implements AbsRequest.RequestServerListener {
	final Login login;
	LoginResultCallback(Login paramLogin) {
		this.login = paramLogin;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResult(Object paramObject) {
		// The loading screen may not exist when this reply arrives, so it is closed only if
		// present.
		if (Loading.instance != null) {
			Loading.instance.finish();
		}
		JSONObject jsonObject = (JSONObject) paramObject;
		if (jsonObject != null) {
			Gson gson = new Gson();
			HSPersonData personData = gson.fromJson(jsonObject.toString(),HSPersonData.class);
			if (personData != null) {
				// An empty person code is treated as a failed login, and the toast reports a wrong
				// account or password.
				if (!"".equals(personData.getPersonCode())) {
					SharedPreferences.Editor prefsEditor;
					// The old ifFirstRun value is read before it is overwritten with false below,
					// so signedIn holds the state from before this login; it defaults to false
					// when absent.
					login.signedIn = login.prefs.getBoolean("ifFirstRun", false);
					prefsEditor = login.prefs.edit();
					prefsEditor.putString("Account", personData.getPersonCode());
					prefsEditor.putString("Password", personData.getPersonPwd());
					prefsEditor.putInt("Remember", login.rememberFlag);
					prefsEditor.putString("PersonName", personData.getPersonName());
					prefsEditor.putString("PersonRole", personData.getPersonRole());
					prefsEditor.putString("PersonType", personData.getPersonType());
					prefsEditor.putString("SchoolCode", personData.getSchoolCode());
					prefsEditor.putString("GradeCode", personData.getGradeCode());
					prefsEditor.putString("ClassCode", personData.getClassCode());
					prefsEditor.putString("SchoolName", personData.getSchoolName());
					prefsEditor.putString("gradeName", personData.getGradeName());
					prefsEditor.putString("className", personData.getClassName());
					prefsEditor.putString("PartCode", personData.getPartCode());
					prefsEditor.putString("dous", personData.getDous());
					prefsEditor.putBoolean("ifFirstRun", false);
					// commit writes synchronously, so the values are stored before the next screen
					// starts.
					prefsEditor.commit();
					Intent intent = new Intent();
					if (login.signedIn) {
						intent.setClass(login, null);
					} else {
						intent.setClass(login, Home.class);
					}
					login.startActivity(intent);
					// The login screen is finished through its static instance, not through the
					// held reference.
					Login.instance.finish();
				} else {
					Toast.makeText(login, "账号或密码不正确", Toast.LENGTH_LONG).show();
				}
			} else {
				// A body that parses to no person shows a toast asking the user to contact an
				// administrator.
				Toast.makeText(login, "无法登陆，请与管理员联系",Toast.LENGTH_LONG).show();
			}
		} else {
			// A null reply shows the configured server URL in the toast.
			Toast.makeText(login, "无法找到服务器地址[" + JsonRequestTask.getServerUrl() + "]",Toast.LENGTH_LONG).show();
		}

	}
}
