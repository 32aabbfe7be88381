/*
 * Keeps GpsTimerSetActivity's interval list single-choice. A tap on a new row unchecks the
 * previous row, checks the new one, and records its position as both selectedIndex and the
 * interval string.
 */
package com.bradaza.set;

import android.view.View;
import android.widget.AdapterView;

class GpsTimerSetItemClickListener implements AdapterView.OnItemClickListener {

    final GpsTimerSetActivity activity;

    GpsTimerSetItemClickListener(final GpsTimerSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {
        // Tapping the row that is already selected changes nothing.
        if (activity.selectedIndex != position) {
            // A negative selectedIndex means no row is checked yet, so there is nothing to
            // uncheck.
            if (activity.selectedIndex >= 0) {
                activity.setItemChecked(activity.itemAdapter,
                        activity.selectedIndex, false);
            }
            activity.selectedIndex = position;
            activity.setItemChecked(activity.itemAdapter, position, true);
            // The interval is the row position as text. For example, tapping row 2 stores "2".
            activity.interval = position + "";
        }
    }
}
