/*
 * Handles a tap on a row in the dialog passed to the constructor. It closes that dialog first,
 * then passes the row's zero-based position to MyDeviceListActivity.handleEditOption, which picks
 * the edit action.
 */
package com.bradaza.realtime.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    final MyDeviceListActivity activity;
    private final Dialog dialog;

    DeviceItemClickListener(MyDeviceListActivity myDeviceListActivity, Dialog dialog) {
        activity = myDeviceListActivity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        activity.handleEditOption(position);
    }
}
