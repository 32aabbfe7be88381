package com.bradaza;

import android.os.Handler;
import android.os.Message;

/**
 * Takes a finished recording from RecordView (what 1, obj the length in seconds) and sends it.
 */
class VoiceRecordHandler extends Handler {
	final Release_HomeWork_New activity;

	VoiceRecordHandler(Release_HomeWork_New activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1)
			activity.sendVoice((Float) msg.obj);
	}
}
