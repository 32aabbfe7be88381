/*
 * Back-button handler for WallManagerActivity. A click finishes the activity.
 */
package com.bradaza.set;

import android.view.View;

// 返回
class WallManagerBackClickListener implements View.OnClickListener {

    final WallManagerActivity activity;

    WallManagerBackClickListener(final WallManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
