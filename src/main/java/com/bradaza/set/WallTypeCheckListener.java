/*
 * Sets AddWallActivity's extraValue to "0", "1" or "2" according to which of three radio buttons
 * was checked.
 */
package com.bradaza.set;

import android.widget.RadioGroup;

//“电子围栏类型”单选按钮选中事件监听器
class WallTypeCheckListener implements RadioGroup.OnCheckedChangeListener {

    final AddWallActivity activity;

    WallTypeCheckListener(AddWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Any other checked id keeps the previous extraValue.
        if (i == activity.radioOne.getId()) {

            activity.extraValue = "0";
        } else if (i == activity.radioTwo.getId()) {

            activity.extraValue = "1";
        } else if (i == activity.radioThree.getId()) {

            activity.extraValue = "2";
        }
    }
}
