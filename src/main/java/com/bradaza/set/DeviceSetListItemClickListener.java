/*
 * Hands the zero-based position of a tapped row in DeviceSetListActivity's list to its openSetting
 * method. The view and row id arguments are ignored.
 */
package com.bradaza.set;

import android.view.View;
import android.widget.AdapterView;

class DeviceSetListItemClickListener implements AdapterView.OnItemClickListener {
    final DeviceSetListActivity activity;

    DeviceSetListItemClickListener(final DeviceSetListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {
        // 跳转设置页面
        activity.openSetting(position);
    }
}
