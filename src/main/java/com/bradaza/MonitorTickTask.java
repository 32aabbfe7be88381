/*
 * Timer task that increments the monitor screen's retry counter and posts a what=1 message with
 * the new count to the screen's handler.
 */
package com.bradaza;

import android.os.Message;

import java.util.TimerTask;

class MonitorTickTask extends TimerTask {
	final MonitorFullScreenActivity activity;
	
	MonitorTickTask(MonitorFullScreenActivity paramMonitorFullScreenActivity) {
		activity = paramMonitorFullScreenActivity;
	}

	@Override
	public void run() {
		Message localMessage = new Message();
		localMessage.what = 1; 
        activity.retryCount +=1;
        localMessage.arg1=activity.retryCount;
        // Posting the message moves the view work onto the handler's looper thread instead of the
        // timer thread.
        activity.handler.sendMessage(localMessage);  
	}
}
