/*
 * Click handler that closes RingTypeSetActivity without setting a result.
 */
package com.bradaza.set;

import android.view.View;

class RingTypeFinishListener implements View.OnClickListener {

    final RingTypeSetActivity activity;

    RingTypeFinishListener(RingTypeSetActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.finish();
    }
}
