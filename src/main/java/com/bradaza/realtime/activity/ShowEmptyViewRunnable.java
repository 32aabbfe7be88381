/*
 * Hides the activity's loading and error layouts and makes the pull-to-refresh list visible; as a
 * Runnable it can be posted to the UI thread.
 */
package com.bradaza.realtime.activity;

import android.view.View;

class ShowEmptyViewRunnable implements Runnable {
    final MyFavoriteListActivity activity;

    ShowEmptyViewRunnable(MyFavoriteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.GONE);
        activity.pullRefreshList.setVisibility(View.VISIBLE);
    }
}
