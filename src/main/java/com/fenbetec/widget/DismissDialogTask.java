/*
 * Timer task that closes the record button's volume dialog if it is showing, then cancels itself.
 */
package com.fenbetec.widget;

import java.util.TimerTask;

class DismissDialogTask extends TimerTask {
	final RecordView recordView;

	DismissDialogTask(RecordView recordView) {
		this.recordView = recordView;
	}

	@Override
	public void run() {
		if (recordView.soundVolumeDialog.isShowing()) {
			recordView.soundVolumeDialog.dismiss();
		}
		cancel();
	}
}
