/*
 * Handles the reply to DeviceDetailActivity's update request. onStart stores a loading dialog in
 * the activity's loadingDialog, and both result callbacks close it through dismissLoading. Only a
 * header code of 200 gives the user feedback: an update-success toast, RESULT_OK and finish().
 * Other codes and replies that cannot be parsed are only logged, and the screen stays open.
 */
package com.bradaza.realtime.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.realtime.R;
import com.bradaza.realtime.utils.LogUtils;
import com.bradaza.realtime.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceUpdateCallback extends RequestCallBack<String> {
    final DeviceDetailActivity activity;

    DeviceUpdateCallback(DeviceDetailActivity deviceDetailActivity) {
        super();
        activity = deviceDetailActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.debug(DeviceDetailActivity.TAG, "onStart");
        activity.loadingDialog = Util.showLoadingDialog(activity, true);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.dismissLoading();
        String result = responseInfo.result;
        LogUtils.debug(DeviceDetailActivity.TAG, "onSuccess responseInfo.result=" + result);
        try {
            JSONObject json = new JSONObject(result);
            JSONObject jObject = json.getJSONObject("header");
            int code = jObject.optInt("code");
            if (code == 200) {
                activity.toastHelper.showToast(R.string.update_device_success);
                // Set before finish() so the result reaches the activity that started this one for
                // a result.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {// 失败
                LogUtils.info(DeviceDetailActivity.TAG, "error code is code=" + code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.dismissLoading();
        LogUtils.debug(DeviceDetailActivity.TAG, "onFailure msg = " + msg);
        // Skips both null and empty messages, so a failure without text closes the dialog
        // silently.
        if (!TextUtils.isEmpty(msg)) {
            activity.toastHelper.showToast(msg);
        }
    }
}
