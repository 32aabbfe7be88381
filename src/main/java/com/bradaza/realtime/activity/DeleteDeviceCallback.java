/*
 * Follows one device-delete request from MyDeviceListActivity. onStart stores a loading dialog in
 * the activity's progressDialog. Both onSuccess and onFailure first close it through
 * dismissProgressDialog. A JSON reply with header code 200 shows a success toast and reloads the
 * device list from page 1. Any other code, or a reply that cannot be parsed, shows the
 * delete-failed toast.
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

class DeleteDeviceCallback extends RequestCallBack<String> {
    final MyDeviceListActivity activity;

    DeleteDeviceCallback(MyDeviceListActivity myDeviceListActivity) {
        super();
        activity = myDeviceListActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.debug(MyDeviceListActivity.TAG, "onStart");
        // Kept on the activity so dismissProgressDialog closes this same dialog when the reply
        // arrives.
        activity.progressDialog = Util.showLoadingDialog(activity, true);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.dismissProgressDialog();
        String result = responseInfo.result;
        LogUtils.debug(MyDeviceListActivity.TAG, "onSuccess responseInfo.result=" + result);
        try {
            JSONObject json = new JSONObject(result);
            JSONObject jObject = json.getJSONObject("header");
            int code = jObject.optInt("code");
            if (code == 200) {// 成功
                // 刷新数据
                activity.toastHelper.showToast(R.string.delete_success);
                // Set back to 1 before reloading. DeviceListCallback increments pageIndex on a
                // successful load, so after this reload the next page requested is 2.
                activity.pageIndex = 1;
                activity.loadDevices(true);
            } else {// 失败
                LogUtils.info(MyDeviceListActivity.TAG, "error code is code=" + code);
                activity.toastHelper.showToast(R.string.delete_failed);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.toastHelper.showToast(R.string.delete_failed);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.dismissProgressDialog();
        // A null message becomes an empty string before it is shown.
        activity.toastHelper.showToast(msg == null ? "" : msg);
        LogUtils.debug(MyDeviceListActivity.TAG, "onFailure msg = " + msg);
    }
}
