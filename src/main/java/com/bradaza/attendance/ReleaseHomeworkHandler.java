/*
 * Routes messages to the homework activity on the handler's thread. A message with what 1 passes
 * its Float to sendVoice once recording ends, and one with what 3 passes its Integer to
 * updateSoundVolume; any other what value is ignored.
 */
package com.bradaza.attendance;

import android.os.Handler;
import android.os.Message;

class ReleaseHomeworkHandler extends Handler {

	final ReleaseHomeworkActivity activity;

	ReleaseHomeworkHandler(ReleaseHomeworkActivity activity) {
		this.activity = activity;
	}


	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {

		case 1:// 录音完成
			activity.sendVoice((Float) msg.obj);
			break;

		case 3:// 更新音量
			activity.updateSoundVolume((Integer) msg.obj);
			break;

		}

	}
}
