/*
 * Back-button handler for DeviceSetListActivity. A click just finishes that activity.
 */
package com.bradaza.set;

import android.view.View;

class DeviceSetListBackClickListener implements View.OnClickListener {

    final DeviceSetListActivity activity;

    DeviceSetListBackClickListener(final DeviceSetListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
