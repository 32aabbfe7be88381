/*
 * Back-button handler for GpsTimerSetActivity. A click only finishes the activity.
 */
package com.bradaza.set;

import android.view.View;

class GpsTimerSetBackClickListener implements View.OnClickListener {

    final GpsTimerSetActivity activity;

    GpsTimerSetBackClickListener(final GpsTimerSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
