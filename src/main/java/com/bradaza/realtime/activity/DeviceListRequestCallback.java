/*
 * Handles the HTTP response of a device update request made from MyDeviceListActivity. onStart
 * opens a loading dialog and stores it on the activity, and onSuccess or onFailure close it
 * through dismissProgressDialog. A body whose header code is 200 counts as success: the device
 * list restarts from page 1 and reloads, while other codes and malformed JSON show the failure
 * toast.
 */
package com.bradaza.realtime.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.realtime.R;
import com.bradaza.realtime.utils.LogUtils;
import com.bradaza.realtime.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceListRequestCallback extends RequestCallBack<String> {
    final MyDeviceListActivity activity;

    DeviceListRequestCallback(MyDeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.debug(MyDeviceListActivity.TAG, "onStart");
        // Kept on the activity so dismissProgressDialog can close it from whichever callback ends
        // the request.
        activity.progressDialog = Util.showLoadingDialog(activity, true);
    }


    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.dismissProgressDialog();
        String jsonData = responseInfo.result;
        LogUtils.debug(MyDeviceListActivity.TAG, "onSuccess responseInfo.result=" + jsonData);
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // A missing header throws JSONException into the failure path, and a missing code
            // reads as 0 through optInt, which also fails.
            JSONObject headerObj = jsonObject.getJSONObject("header");
            int code = headerObj.optInt("code");
            if (code == 200) {
                activity.toastHelper.show(R.string.update_success);
                // Resetting to page 1 before loadDevices(true) makes the reload start from the
                // first page rather than continue from the last one fetched.
                activity.pageIndex = 1;
                activity.loadDevices(true);
            } else {
                LogUtils.info(MyDeviceListActivity.TAG, "error code is code=" + code);
                activity.toastHelper.show(R.string.update_failed);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.toastHelper.show(R.string.update_failed);
        }
    }


    @Override
    public void onFailure(HttpException error, String msg) {
        activity.dismissProgressDialog();
        // A null message becomes an empty string before it reaches the toast.
        activity.toastHelper.show(msg == null ? "" : msg);
        LogUtils.debug(MyDeviceListActivity.TAG, "onFailure msg = " + msg);
    }
}
