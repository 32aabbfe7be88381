/*
 * Turns HidingSetActivity's on/off radio choice into its defaultFlag text.
 */
package com.bradaza.set;

import android.widget.RadioGroup;

class HidingSetCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final HidingSetActivity activity;

    HidingSetCheckedListener(final HidingSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The hidingOpen button gives "1" and hidingClose gives "0". Any other checked id leaves
        // defaultFlag as it was.
        if (checkedId == activity.hidingOpen.getId()) {
            activity.defaultFlag = "1";
        } else if (checkedId == activity.hidingClose.getId()) {
            activity.defaultFlag = "0";
        }
    }
}
