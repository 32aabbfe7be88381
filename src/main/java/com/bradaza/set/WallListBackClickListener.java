/*
 * Back-button handler for WallListActivity. A click finishes the activity.
 */
package com.bradaza.set;

import android.view.View;

// 返回
class WallListBackClickListener implements View.OnClickListener {

    final WallListActivity activity;

    WallListBackClickListener(final WallListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
