/*
 * Handles a tap on a calendar grid cell. When the tapped position lies between the first and last
 * day cells, it reads that cell's day number and the shown Gregorian year and month. It returns
 * all three as string extras to the calling activity with result code 1 and closes the picker.
 */
package com.bradaza;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class CalendarItemClickListener implements AdapterView.OnItemClickListener {
    final SelectCalendar owner;

    CalendarItemClickListener(SelectCalendar owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int firstDay = this.owner.calendarView.getFirstDayPosition();
        int lastDay = this.owner.calendarView.getLastDayPosition();
        // Both ends are inclusive, so taps on grid cells before the first day or after the last
        // day do nothing.
        if(firstDay <= position && position <= lastDay) {
            String day = this.owner.calendarView.getCellText(position);
            // The cell text is split on a literal dot and only the part before it is kept, so
            // "12.3" gives "12".
            String[] parts = day.split("\\.");
            day = parts[0];
            String year = this.owner.calendarView.getGregorianYear();
            String month = this.owner.calendarView.getGregorianMonth();
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("year", year);
            bundle.putString("month", month);
            bundle.putString("day", day);
            intent.putExtras(bundle);
            this.owner.setResult(1, intent);
            this.owner.finish();
        }

    }
}
