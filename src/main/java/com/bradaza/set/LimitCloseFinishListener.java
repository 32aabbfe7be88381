/*
 * Click handler that closes LimitCloseSetActivity without setting a result or saving anything.
 */
package com.bradaza.set;

import android.view.View;

class LimitCloseFinishListener implements View.OnClickListener {

    final LimitCloseSetActivity activity;

    LimitCloseFinishListener(LimitCloseSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
