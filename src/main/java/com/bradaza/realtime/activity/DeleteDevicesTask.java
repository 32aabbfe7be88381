/*
 * Background task that deletes one device through the EzvizAPI singleton, using the first string
 * passed to execute. doInBackground hands its arguments to deleteDevice, which logs whether the
 * SDK reported success and catches the SDK's exception. Each path that completes returns null, so
 * no result reaches the UI thread.
 */
package com.bradaza.realtime.activity;

import android.os.AsyncTask;

import com.bradaza.realtime.utils.LogUtils;
import com.videogo.openapi.EzvizAPI;

class DeleteDevicesTask extends AsyncTask<String, Void, String> {
    final MyDeviceListActivity activity;

    DeleteDevicesTask(MyDeviceListActivity myDeviceListActivity) {
        super();
        activity = myDeviceListActivity;
    }

    @Override
    protected String doInBackground(String... params) {
        return deleteDevice(params);
    }

    protected String deleteDevice(String... params) {
        // The delete button (MyDeviceListActivity.deleteDevice) passes no serial; nothing is deleted then.
        if (params.length == 0) {
            return null;
        }
        EzvizAPI api = EzvizAPI.getInstance();
        try {
            // Only params[0] is used; any further strings are ignored.
            String serial = params[0];
            boolean success = api.deleteDevice(serial);
            LogUtils.debug(MyDeviceListActivity.TAG, "delete success " + success);
        } catch (com.videogo.exception.a e) {
            e.printStackTrace();
        }
        return null;
    }
}
