/*
 * Map view that hides the shared popup when a touch ends with ACTION_UP and the map itself did not
 * handle the event. Every touch is reported as consumed.
 */
package com.bradaza.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;

class MyLocationMapView extends MapView {

	/**
	 * Static, so one popup is shared by every instance; while it is null, touches hide nothing.
	 */
	static PopupOverlay popupOverlay = null;
	
	public MyLocationMapView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyLocationMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLocationMapView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!super.onTouchEvent(event)) {
			if (popupOverlay != null && event.getAction() == MotionEvent.ACTION_UP)
				popupOverlay.hidePop();
		}
		return true;
	}

}
