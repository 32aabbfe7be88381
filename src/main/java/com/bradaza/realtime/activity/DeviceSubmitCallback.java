/*
 * Handles the reply to DeviceDetailActivity's request to add or edit a device. onStart stores a
 * loading dialog in the activity's loadingDialog, and onSuccess and onFailure both close it first
 * through dismissLoading. A header code of 200 shows a toast chosen by isEditMode and closes the
 * screen. When goToDeviceList is set it opens MyDeviceListActivity; otherwise it returns RESULT_OK
 * to the caller. Other codes show the server's desc text.
 */
package com.bradaza.realtime.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.realtime.R;
import com.bradaza.realtime.utils.LogUtils;
import com.bradaza.realtime.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceSubmitCallback extends RequestCallBack<String> {
    final DeviceDetailActivity activity;

    DeviceSubmitCallback(DeviceDetailActivity deviceDetailActivity) {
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
                int hintStringId = activity.isEditMode() ? R.string.update_device_success
                        : R.string.add_device_success;
                activity.toastHelper.showToast(hintStringId);

                if (activity.goToDeviceList) {// 直接跳到设备列表界面
                    // The list screen is started before finish(), so it takes this screen's place;
                    // no result is set on this path.
                    Intent intent = new Intent(activity, MyDeviceListActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    // setResult must come before finish() to reach the activity that started this
                    // screen for a result.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            } else {// 失败
                LogUtils.info(DeviceDetailActivity.TAG, "error code is code=" + code);
                // optString returns an empty string when desc is absent, so the toast can then be
                // blank.
                activity.toastHelper.showToast(jObject.optString("desc"));
            }
        } catch (JSONException e) {
            // A reply that cannot be parsed is only logged. The dialog is already closed and the
            // screen stays open.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.dismissLoading();
        LogUtils.debug(DeviceDetailActivity.TAG, "onFailure msg = " + msg);
        // TextUtils.isEmpty is true for both null and "", so no blank toast is shown.
        if (!TextUtils.isEmpty(msg)) {
            activity.toastHelper.showToast(msg);
        }
    }
}
