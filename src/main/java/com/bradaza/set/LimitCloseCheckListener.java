/*
 * Keeps LimitCloseSetActivity's defaultFlag in step with its two on/off radio buttons, storing "1"
 * for the yes button and "0" for the no button.
 */
package com.bradaza.set;

import android.widget.RadioGroup;

class LimitCloseCheckListener implements RadioGroup.OnCheckedChangeListener {
    final LimitCloseSetActivity activity;

    LimitCloseCheckListener(LimitCloseSetActivity activity) {
        this.activity = activity;
    }

    //开关单选按钮选中事件监听器
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Ids are compared at run time through getId. An id that matches neither button leaves
        // defaultFlag as it was.
        if (i == activity.yesClose.getId()) {//开启禁入关闭

            activity.defaultFlag = "1";
        } else if (i == activity.notClose.getId()) {//关闭禁入关闭

            activity.defaultFlag = "0";
        }
    }
}
