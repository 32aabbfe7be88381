/*
 * Handles LoginActivity's login request, showing a loading dialog at start and dismissing it on
 * every outcome. A non-empty response with a flag other than 0 is stored and parsed into an XUser.
 * Unless its schoolType is "2", the user is saved in XUser and RUser form and the entered account
 * is remembered. The activity then finishes, starting MainActivity first when shouldRestart is
 * set. Empty, flag-0 or unparseable responses and transport failures show the login error.
 */
package com.bradaza.attendance;

import android.content.Intent;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.R;
import com.bradaza.mm.entity.XUser;
import com.bradaza.mm.utils.Utils;
import com.bradaza.realtime.entity.RUser;
import com.bradaza.tool.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback extends RequestCallBack<String> {
	final LoginActivity activity;
	private final String account;

	LoginCallback(LoginActivity activity, String account) {
		this.activity = activity;
		this.account = account;
	}

	@Override
	public void onStart() {
		LogUtils.log(LoginActivity.TAG, "onStart");
		activity.loadingDialog = Utils.showLoadingDialog(activity, true);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		String result = response.result;
		LogUtils.log(LoginActivity.TAG, "onSuccess");

		activity.dismissDialog();

		if (TextUtils.isEmpty(result)) {
			activity.helper.show(R.string.login_error);
		} else {
			Utils.hideSoftInput(activity.accountInput);
			try {
				JSONObject object = new JSONObject(result);
				// optInt defaults to 1, so a response without a flag counts as success; only an
				// explicit 0 is rejected.
				int flag = object.optInt("flag", 1);
				if (flag == 0) {
					activity.helper.show(R.string.login_error);
				} else {
					// saveLoginInfo runs before the schoolType check, so it is also called for
					// accounts that are then rejected with account_error.
					activity.saveLoginInfo(object);
					XUser user = XUser.parseUser(object);
					String schoolType = user.schoolType;
					if ("2".equals(schoolType)) {
						activity.helper.show(R.string.account_error);
					} else {
						XUser.saveUser(user);

						// The raw response string, not the parsed user, is handed to RUser.
						RUser.saveUser(result, activity);

						activity.saveLastAccount(account);

						if (activity.shouldRestart) {
							Intent intent = new Intent(activity, MainActivity.class);
							activity.startActivity(intent);
						}

						activity.finish();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				activity.helper.show(R.string.login_error);
			}
		}
	}

	@Override
	public void onFailure(HttpException e, String msg) {
		LogUtils.log(LoginActivity.TAG, "onFailure msg=" + msg);

		activity.dismissDialog();

		activity.helper.show(R.string.login_error);
	}
}
