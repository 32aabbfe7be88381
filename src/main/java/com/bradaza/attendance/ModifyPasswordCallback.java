/*
 * Handles the password-change request for the ModifyPassword screen. The loading dialog shown at
 * start is dismissed on every outcome. A flag other than 0 shows success and stores the new
 * password under "Password" in the private "LoginInfo" preferences, which
 * ModifyPasswordSubmitListener compares the old password against. Flag 0, unparseable JSON or a
 * failed request show modify_failed.
 */
package com.bradaza.attendance;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.R;
import com.bradaza.mm.utils.Utils;
import com.bradaza.tool.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ModifyPasswordCallback extends RequestCallBack<String> {
	final ModifyPassword activity;

	ModifyPasswordCallback(ModifyPassword activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		LogUtils.log(ModifyPassword.TAG, "onStart");

		activity.progressDialog = Utils.showLoadingDialog(activity, true);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		LogUtils.log(ModifyPassword.TAG, "onLoading");
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		activity.dismissDialog();

		String result = response.result;
		LogUtils.log(ModifyPassword.TAG, "onSuccess result="+result);

		try {
			JSONObject jobj = new JSONObject(result);
			if (jobj != null) {
				// getInt throws when flag is missing, so that case ends in the catch block and
				// shows modify_failed.
				int flag = jobj.getInt("flag");
				if (flag == 0) {
					activity.toast.show(R.string.modify_failed);
				} else {
					activity.toast.show(R.string.modify_success);
					// activity.password was set from the new-password field by the submit
					// listener. commit writes synchronously before returning.
					activity.getSharedPreferences("LoginInfo", Context.MODE_PRIVATE).edit().putString("Password", activity.password).commit();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.toast.show(R.string.modify_failed);
		}
	}

	@Override
	public void onFailure(HttpException e, String msg) {
		activity.dismissDialog();
		activity.toast.show(R.string.modify_failed);

	}
}
