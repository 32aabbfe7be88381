/*
 * Click handler that closes SosPhoneSetActivity without saving anything.
 */
package com.bradaza.set;

import android.view.View;

class SosPhoneFinishListener implements View.OnClickListener {
    final SosPhoneSetActivity activity;

    SosPhoneFinishListener(SosPhoneSetActivity activity) {
        this.activity = activity;
    }

    //紧急联系人退出按钮监听器

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }

}
