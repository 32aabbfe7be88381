/*
 * Click handler that closes RingSetActivity without setting a result.
 */
package com.bradaza.set;

import android.view.View;

class RingSetFinishListener implements View.OnClickListener {

    final RingSetActivity activity;

    RingSetFinishListener(RingSetActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.finish();

    }
}
