/*
 * Hides a MyCameraListActivity's loading and error views and shows its list view, so only the list
 * is visible after it runs.
 */
package com.bradaza.realtime.activity;

import android.view.View;

class CameraEmptyRunnable implements Runnable {
    final MyCameraListActivity activity;

    CameraEmptyRunnable(MyCameraListActivity myCameraListActivity) {
        activity = myCameraListActivity;
    }

    @Override
    public void run() {
        // All three views are changed here, so this must run on the main thread, where Android
        // lets views be changed.
        activity.loadingView.setVisibility(View.GONE);
        activity.errorView.setVisibility(View.GONE);
        activity.listView.setVisibility(View.VISIBLE);
    }
}
