/*
 * On any wheel movement, saves the hour and minute wheels through saveTime and then refreshes
 * TimeActivity's time text.
 */
package com.bradaza.set;

import com.fenbetec.widget.OnWheelChangedListener;
import com.fenbetec.widget.WheelView;

class TimeWheelListener implements OnWheelChangedListener {

    final TimeActivity activity;

    TimeWheelListener(TimeActivity activity) {

        this.activity = activity;

    }

    //滚轮滑动监听器
	
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			
			// Which wheel moved and its old and new values are ignored; both wheels are read each
			// time.
			activity.saveTime(activity.hourWheel, activity.minuteWheel);
			activity.updateTimeText();
		}
	}
