/*
 * Closes HistoryGPSActivity when the bound view is clicked, removing it from the back stack.
 */
package com.bradaza.map;

import android.view.View;
import android.view.View.OnClickListener;

class HistoryBackClickListener implements OnClickListener {

	final HistoryGPSActivity activity;
	
	HistoryBackClickListener(HistoryGPSActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
