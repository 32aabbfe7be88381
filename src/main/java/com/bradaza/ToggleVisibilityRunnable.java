/*
 * Applies the watcher's decision on the UI thread. When visible is true, the send button shows and
 * the attach image hides; otherwise the reverse. Views that are null are skipped.
 */
package com.bradaza;

import android.view.View;

class ToggleVisibilityRunnable implements Runnable {
	final HomeWorkTextWatcher watcher;
	private final boolean visible;

	ToggleVisibilityRunnable(HomeWorkTextWatcher watcher, boolean visible) {
		this.watcher = watcher;
		this.visible = visible;
	}

	@Override
	public void run() {
		if (watcher.activity.sendButton != null) {
			watcher.activity.sendButton.setVisibility(visible ? View.VISIBLE
					: View.GONE);
		}

		if (watcher.activity.attachImage != null) {
			watcher.activity.attachImage.setVisibility(visible ? View.GONE
					: View.VISIBLE);
		}
	}
}
