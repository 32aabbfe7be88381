/*
 * Click listener that closes the attendance detail screen by calling finish on the activity passed
 * to its constructor.
 */
package com.bradaza.attendance;

import android.view.View;

class AttendanceDetailFinishListener implements View.OnClickListener {

    final AttendanceDetailActivity activity;

    AttendanceDetailFinishListener(AttendanceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }


}
