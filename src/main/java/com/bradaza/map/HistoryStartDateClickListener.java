/*
 * Records click index 1 on HistoryGPSActivity, then opens WheelCalendarActivity for a result with
 * request code 1, which the end picker's code 2 stays distinct from.
 */
package com.bradaza.map;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class HistoryStartDateClickListener implements OnClickListener {
	final HistoryGPSActivity activity;
	
	HistoryStartDateClickListener(HistoryGPSActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.saveClickIndex(1);
		
    	Intent intent = new Intent(activity, WheelCalendarActivity.class);
		activity.startActivityForResult(intent, 1);
	}

}
