/*
 * Click handler that shows the loading state without the error view, then asks
 * MyDeviceListActivity to load devices with refresh set to true.
 */
package com.bradaza.realtime.activity;

import android.view.View;

class DeviceRefreshClickListener implements View.OnClickListener {
    final MyDeviceListActivity activity;

    DeviceRefreshClickListener(MyDeviceListActivity myDeviceListActivity) {
        activity = myDeviceListActivity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoadingOrError(true, false);
        activity.loadDevices(true);
    }
}
