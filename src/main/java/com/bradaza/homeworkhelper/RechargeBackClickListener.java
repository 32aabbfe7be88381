/*
 * Back button on the recharge screen: it calls onBackPressed, so it acts like the system Back key.
 */
package com.bradaza.homeworkhelper;

import android.view.View;

class RechargeBackClickListener implements View.OnClickListener {
    final RechargeListActivity activity;

    RechargeBackClickListener(RechargeListActivity rechargeListActivity) {
        activity = rechargeListActivity;
    }

    @Override
    public void onClick(final View v) {
        activity.onBackPressed();
    }
}
