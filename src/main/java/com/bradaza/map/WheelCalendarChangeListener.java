/*
 * On any wheel change, ignoring the old and new values, passes all five wheels to updateDays and
 * then rebuilds the date text; the days are updated before the text is refreshed.
 */
package com.bradaza.map;

import com.fenbetec.widget.OnWheelChangedListener;
import com.fenbetec.widget.WheelView;

class WheelCalendarChangeListener implements OnWheelChangedListener {

    WheelCalendarChangeListener(WheelCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        activity.updateDays(activity.yearWheel, activity.monthWheel, activity.dayWheel, activity.hourWheel, activity.minuteWheel);
        activity.updateDateText();
    }

    final WheelCalendarActivity activity;
}
