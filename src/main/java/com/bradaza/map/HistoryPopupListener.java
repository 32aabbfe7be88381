/*
 * Hides the history activity's popup on any click, whatever position the click reports.
 */
package com.bradaza.map;

import com.baidu.mapapi.map.PopupClickListener;

class HistoryPopupListener implements PopupClickListener {
	final HistoryGPSActivity activity;
	
	HistoryPopupListener(HistoryGPSActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClickedPopup(int position) {
		activity.popup.hidePop();	
	}

}
