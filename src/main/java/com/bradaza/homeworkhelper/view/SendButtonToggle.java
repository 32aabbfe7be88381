/*
 * Switches a BottomPanel between its send button and its add-attachment icon: visible true shows
 * the send button and hides the icon, false does the reverse, and either view is skipped when
 * null.
 */
package com.bradaza.homeworkhelper.view;

import android.view.View;

class SendButtonToggle implements Runnable {

	/**
	 * BottomPanel reference
	 */
	final BottomPanel panel;

	private final boolean visible;

	SendButtonToggle(BottomPanel panel, boolean visible) {
		this.panel = panel;
		this.visible = visible;
	}

	@Override
	public void run() {

		if (panel.mSendBtn != null)
			panel.mSendBtn.setVisibility(visible?View.VISIBLE:View.GONE);
		if (panel.mAddAttachmentIv != null)
			panel.mAddAttachmentIv.setVisibility(visible?View.GONE:View.VISIBLE);
	}

}
