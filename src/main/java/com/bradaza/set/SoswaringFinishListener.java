/*
 * Click handler that closes SoswaringTypeSetActivity without saving anything.
 */
package com.bradaza.set;

import android.view.View;

class SoswaringFinishListener implements View.OnClickListener {
    final SoswaringTypeSetActivity activity;

    SoswaringFinishListener(SoswaringTypeSetActivity activity) {
        this.activity = activity;
    }

    //一键报警退出按钮监听器

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }

}
