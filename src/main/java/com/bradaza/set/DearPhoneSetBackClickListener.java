/*
 * Back-button handler for DearPhoneSetActivity. A click simply finishes the activity it was built
 * with.
 */
package com.bradaza.set;

import android.view.View;

class DearPhoneSetBackClickListener implements View.OnClickListener {

    final DearPhoneSetActivity activity;

    DearPhoneSetBackClickListener(
            final DearPhoneSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
