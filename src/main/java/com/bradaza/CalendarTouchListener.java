/*
 * Forwards every touch on the calendar view to the owner's gesture detector and returns whether
 * the detector consumed it.
 */
package com.bradaza;

import android.view.MotionEvent;
import android.view.View;

class CalendarTouchListener implements View.OnTouchListener {
    final SelectCalendar owner;

    CalendarTouchListener(SelectCalendar owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return this.owner.gestureDetector.onTouchEvent(event);
    }
}
