/*
 * Click handler that shows the loading state without the error view, then asks
 * MyCameraListActivity to load cameras with refresh set to true.
 */
package com.bradaza.realtime.activity;

import android.view.View;

class CameraRefreshClickListener implements View.OnClickListener {
    final MyCameraListActivity activity;

    CameraRefreshClickListener(MyCameraListActivity myCameraListActivity) {
        activity = myCameraListActivity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoadingOrError(true, false);
        activity.loadCameras(true);
    }
}
