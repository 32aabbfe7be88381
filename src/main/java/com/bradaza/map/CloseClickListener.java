/*
 * Finishes the given WheelCalendarActivity on click without setting a result, so the caller gets
 * the default cancelled result.
 */
package com.bradaza.map;

import android.view.View;

class CloseClickListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View v) {
        activity.finish();
    }

    CloseClickListener(WheelCalendarActivity activity) {
        this.activity = activity;
    }

    final WheelCalendarActivity activity;
}
