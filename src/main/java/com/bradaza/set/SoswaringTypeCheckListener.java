/*
 * Maps SoswaringTypeSetActivity's open and close radio buttons to warnMode "1" and "0".
 */
package com.bradaza.set;

import android.widget.RadioGroup;

class SoswaringTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    final SoswaringTypeSetActivity activity;

    SoswaringTypeCheckListener(SoswaringTypeSetActivity activity) {
        this.activity = activity;
    }

    //一键报警方式单选按钮监听器

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Any other id leaves warnMode as it was.
        if (i == activity.sosOpenRadio.getId()) {

            activity.warnMode = "1"; //选中打开
        } else if (i == activity.sosCloseRadio.getId()) {

            activity.warnMode = "0"; //选中关闭
        }
    }
}
