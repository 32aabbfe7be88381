/*
 * Back-button handler for WhiteSetActivity. A click finishes the activity.
 */
package com.bradaza.set;

import android.view.View;

class WhiteSetBackClickListener implements View.OnClickListener {

    final WhiteSetActivity activity;

    WhiteSetBackClickListener(final WhiteSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
