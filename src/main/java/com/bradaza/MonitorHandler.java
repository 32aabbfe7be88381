/*
 * On each what=1 tick, shows the latest log text from the login preferences on the monitor screen
 * and uses it to decide whether to hide the text or stop waiting. Stopping cancels the timer,
 * hides the progress bar and shows the reconnect image.
 */
package com.bradaza;

import android.os.Handler;
import android.os.Message;

class MonitorHandler extends Handler {
	final MonitorFullScreenActivity activity;
	MonitorHandler(MonitorFullScreenActivity paramMonitorFullScreenActivity) {
		this.activity = paramMonitorFullScreenActivity;
	}

	@Override
	public void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		if (paramMessage.what == 1) {
			activity.loginInfoText.setText(activity.loginPrefs.getString("log", ""));
			// The text saying the display callback was removed successfully hides the log text
			// view; 8 is View.GONE.
			if (activity.loginPrefs.getString("log", "").equals("移除显示回调成功！")) {
				activity.loginInfoText.setVisibility(8);
			}
			else if (activity.loginPrefs.getString("log", "").equals("尝试登入10次均失败！")) {
				activity.timer.cancel();
				activity.progressBar.setVisibility(8);
				activity.reconnectImage.setVisibility(0);
				
			}
			else if (activity.retryCount > 120) {
				activity.timer.cancel();
				activity.progressBar.setVisibility(8);
				activity.reconnectImage.setVisibility(0);
				
			}
		}
	}
}
