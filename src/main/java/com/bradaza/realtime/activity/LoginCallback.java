/*
 * Handles the login reply for LoginActivity and carries the account string the user entered.
 * onStart opens a loading dialog stored in the activity's progressDialog, and both result
 * callbacks close it through dismissDialog. On header code 200 the body is tagged with a
 * personType read from the role radio group, saved through RUser.saveUser, and the account is
 * remembered. RealtimeMainActivity then replaces the login screen. An empty reply, another code or
 * JSON that cannot be parsed shows the login-error toast.
 */
package com.bradaza.realtime.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.realtime.R;
import com.bradaza.realtime.entity.RUser;
import com.bradaza.realtime.utils.LogUtils;
import com.bradaza.realtime.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback extends RequestCallBack<String> {
    final LoginActivity activity;
    /**
     * Saved through saveLastAccount only after a successful login.
     */
    private final String account;

    LoginCallback(LoginActivity loginActivity, String account) {
        super();
        activity =loginActivity;
        this.account = account;
    }

    @Override
    public void onStart() {
        LogUtils.debug(LoginActivity.TAG, "onStart");
        activity.progressDialog = Util.showLoadingDialog(activity, true);
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        LogUtils.debug(LoginActivity.TAG, "onSuccess result=" + result);
        activity.dismissDialog();
        if (TextUtils.isEmpty(result)) {
            activity.toastHelper.showToast(R.string.login_error);
        } else {
            // The keyboard is hidden for any non-empty reply, even one that turns out to be an
            // error.
            Util.hideSoftInput(activity.accountInput);
            try {
                JSONObject json = new JSONObject(result);
                JSONObject jObject = json.getJSONObject("header");
                int code = jObject.optInt("code");
                if (code == 200) {
                    JSONObject bodyJson = json.getJSONObject("body");
                    // Example: with the student button checked, the saved body gets personType
                    // "1". Any other checked id, including -1 when none is checked, gives "2".
                    if (activity.roleGroup.getCheckedRadioButtonId() == R.id.rb_student) {
                        bodyJson.put("personType", "1");
                    } else {
                        bodyJson.put("personType", "2");
                    }
                    // 保存登入用户
                    RUser.saveUser(bodyJson.toString(), activity);
                    activity.saveLastAccount(account);
                    activity.startActivity(new Intent(activity, RealtimeMainActivity.class));
                    // finish() removes the login screen from the back stack, so Back from the main
                    // screen does not return to it.
                    activity.finish();
                } else {// 失败
                    LogUtils.info(LoginActivity.TAG, "error code is code=" + code);
                    activity.toastHelper.showToast(R.string.login_error);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.toastHelper.showToast(R.string.login_error);
            }
        }
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        LogUtils.debug(LoginActivity.TAG, "onFailure msg=" + msg);
        // A network failure only closes the dialog; no toast is shown.
        activity.dismissDialog();
    }
}
