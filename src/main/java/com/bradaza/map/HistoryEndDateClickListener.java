/*
 * Records click index 2 on HistoryGPSActivity, then opens WheelCalendarActivity for a result with
 * request code 2, keeping it distinct from the start picker's code 1.
 */
package com.bradaza.map;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class HistoryEndDateClickListener implements OnClickListener {
	final HistoryGPSActivity activity;
	
	HistoryEndDateClickListener(HistoryGPSActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.saveClickIndex(2);

		Intent intent = new Intent(activity, WheelCalendarActivity.class);
		activity.startActivityForResult(intent, 2);
	}

}
