/*
 * Posts a message with what = 1 to CurrentGPSActivity's handler on each timer tick, so the work
 * runs on the handler's thread instead of the timer thread.
 */
package com.bradaza.map;

import android.os.Message;

import java.util.TimerTask;

class GpsRefreshTask extends TimerTask{
	final CurrentGPSActivity activity;
	
	GpsRefreshTask(CurrentGPSActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 1;
		activity.handler.sendMessage(msg);
	}
};
