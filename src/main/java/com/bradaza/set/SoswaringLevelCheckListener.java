/*
 * Maps SoswaringTypeSetActivity's four level radio buttons to the platformMode strings "1" to "4".
 */
package com.bradaza.set;

import android.widget.RadioGroup;

class SoswaringLevelCheckListener implements RadioGroup.OnCheckedChangeListener {
    final SoswaringTypeSetActivity activity;

    SoswaringLevelCheckListener(SoswaringTypeSetActivity activity) {
        this.activity = activity;
    }

    //一键报警报警级别单选按钮监听器

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // These codes match the second field SoswaringLoadCallback reads, so a loaded level and a
        // user choice store the same value.
        if (i == activity.platformRadio.getId()) {

            activity.platformMode = "1"; //选中平台
        } else if (i == activity.platformMsgRadio.getId()) {

            activity.platformMode = "2";
        } else if (i == activity.platformPhoneRadio.getId()) {

            activity.platformMode = "3";
        } else if (i == activity.platformPhoneMsgRadio.getId()) {

            activity.platformMode = "4";
        }
    }
}
