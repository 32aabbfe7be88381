/*
 * Hides the current-position activity's popup on any click, whatever position the click reports.
 */
package com.bradaza.map;

import com.baidu.mapapi.map.PopupClickListener;

class CurrentGpsPopupListener implements PopupClickListener {
	final CurrentGPSActivity activity;
	
	CurrentGpsPopupListener(CurrentGPSActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClickedPopup(int position) {
		activity.popup.hidePop();	
	}

}
