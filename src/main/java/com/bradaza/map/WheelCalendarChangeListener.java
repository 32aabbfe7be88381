package com.bradaza.map;

import com.fenbetec.widget.WheelView;

class WheelCalendarChangeListener implements com.fenbetec.widget.a {

    WheelCalendarChangeListener(WheelCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(WheelView wheel, int oldValue, int newValue) {
        activity.updateDays(activity.yearWheel, activity.monthWheel, activity.dayWheel, activity.hourWheel, activity.minuteWheel);
        activity.updateDateText();
    }

    final WheelCalendarActivity activity;
}
