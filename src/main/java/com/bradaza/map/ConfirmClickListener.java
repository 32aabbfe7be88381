/*
 * Returns the text of the activity's dateText to the caller and then finishes the activity.
 */
package com.bradaza.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ConfirmClickListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // A clickCount of 1 sends the text under startime with result code 1. Any other count
        // sends it under endtime with result code 2.
        if (activity.clickCount == 1) {
            bundle.putString("startime", activity.dateText.getText().toString());
            intent.putExtras(bundle);
            activity.setResult(1, intent);
        } else {
            bundle.putString("endtime", activity.dateText.getText().toString());
            intent.putExtras(bundle);
            activity.setResult(2, intent);
        }

        activity.finish();
    }

    ConfirmClickListener(WheelCalendarActivity activity) {
        this.activity = activity;
    }

    final WheelCalendarActivity activity;
}
