/*
 * Scrolls the homework list to its last row by selecting index count - 1 from the adapter.
 */
package com.bradaza;

class ScrollToBottomRunnable implements Runnable {
	final HomeWorkLoadCallback callback;

	ScrollToBottomRunnable(HomeWorkLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.activity.listView.setSelection(callback.activity.messageAdapter.getCount() - 1);
	}
}
