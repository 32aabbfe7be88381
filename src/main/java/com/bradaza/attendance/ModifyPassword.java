/*
 * Lets the user change their password. onCreate binds the three password fields and sets up the
 * title bar: the left button closes the screen and the right button saves. updatePassword posts
 * the current user's person code and the `password` field as JSON, and ModifyPasswordCallback
 * handles the reply. `password` starts as the empty string and is sent exactly as it stands when
 * the request is built.
 */
package com.bradaza.attendance;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bradaza.R;
import com.bradaza.realtime.base.BaseActivity;
import com.bradaza.mm.entity.XUser;
import com.bradaza.mm.utils.Utils;
import com.bradaza.tool.ToastHelper;

import java.util.HashMap;
import java.util.Map;

public class ModifyPassword extends BaseActivity {
	static final String TAG = ModifyPassword.class.getSimpleName();
	EditText oldPasswordEdit;
	EditText newPasswordEdit;
	EditText surePasswordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mm_activity_modify_password);
		toast = new ToastHelper(this);
		initTitleBar();
		oldPasswordEdit = ((EditText) findViewById(R.id.old_password));
		newPasswordEdit = ((EditText) findViewById(R.id.new_password));
		surePasswordEdit = ((EditText) findViewById(R.id.sure_password));
	}

	private void initTitleBar() {
		((TextView) findViewById(R.id.tv_title)).setText(R.string.change_pwd);
		((Button) findViewById(R.id.btn_title_left)).setOnClickListener(new ModifyPasswordCloseListener(this));
		// The right-hand title button is reused as the save button and hands the click to
		// ModifyPasswordSubmitListener.
		Button submitBtn = (Button) findViewById(R.id.btn_title_right);
		submitBtn.setVisibility(View.VISIBLE);
		submitBtn.setText(R.string.save);
		submitBtn.setOnClickListener(new ModifyPasswordSubmitListener(this));
	}

	/**
	 * Nothing in this class creates or shows this dialog, so dismissDialog only acts once
	 * something else has assigned it.
	 */
	Dialog progressDialog;
	String password = "";
	ToastHelper toast;

	final void updatePassword() {
		String url = "https://school.example/School/updatePassword.action";
		// The fields go into a map, and Utils.buildJson turns the map into one string sent as the
		// single "json" body parameter.
		Map<String, String> items = new HashMap<String, String>();
		items.put("personCode", XUser.getCurrentUser().personCode);
		items.put("personPwd", password);
		RequestParams params = new RequestParams();
		params.addBodyParameter("json", Utils.buildJson(items));
		HttpUtils http = new HttpUtils();
		// HttpUtils.send is asynchronous, so this method returns before the server answers and the
		// callback receives the outcome.
		http.send(HttpRequest.HttpMethod.POST, url, params, new ModifyPasswordCallback(this));
	}

	final void dismissDialog() {
		// The null check covers calls made before any dialog was assigned, and isShowing skips a
		// dialog that is already closed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
