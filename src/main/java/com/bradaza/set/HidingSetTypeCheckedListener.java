/*
 * Switches HidingSetActivity's time list between three item sets according to the checked radio
 * button. Each choice records a number in the activity's initialized field. It then builds a fresh
 * TimeAdapter over firstItems, secondItems or thirdItems and installs it on timeList.
 */
package com.bradaza.set;

import android.widget.RadioGroup;

class HidingSetTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final HidingSetActivity activity;

    HidingSetTypeCheckedListener(final HidingSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == activity.workingRadio.getId()) {
            // The working radio stores 1, the sat radio 6 and the sun radio 7. An unmatched id
            // changes neither initialized nor the list.
            activity.initialized = 1;
            // TimeAdapter is an inner class of the activity, so it is created through the activity
            // instance. Each switch replaces the adapter field with a new one.
            activity.timeAdapter = activity.new TimeAdapter(
                    activity.firstItems);
            activity.timeList.setAdapter(activity.timeAdapter);
        } else if (checkedId == activity.satRadio.getId()) {
            activity.initialized = 6;
            activity.secondTimeAdapter = activity.new TimeAdapter(
                    activity.secondItems);
            activity.timeList.setAdapter(activity.secondTimeAdapter);
        } else if (checkedId == activity.sunRadio.getId()) {
            activity.initialized = 7;
            activity.thirdTimeAdapter = activity.new TimeAdapter(
                    activity.thirdItems);
            activity.timeList.setAdapter(activity.thirdTimeAdapter);
        }
    }
}
