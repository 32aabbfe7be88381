/*
 * Back-button handler for HidingSetActivity. A click finishes the activity.
 */
package com.bradaza.set;

import android.view.View;

class HidingSetBackClickListener implements View.OnClickListener {
    final HidingSetActivity activity;

    HidingSetBackClickListener(final HidingSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
