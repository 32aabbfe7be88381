/*
 * Retry action: switches the activity to its loading state with no error, then requests the
 * favorite list with refresh set to true.
 */
package com.bradaza.realtime.activity;

import android.view.View;

class FavoriteRefreshClickListener implements View.OnClickListener {
    final MyFavoriteListActivity activity;

    FavoriteRefreshClickListener(MyFavoriteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoadingOrError(true, false);
        activity.requestFavoriteList(true);
    }
}
