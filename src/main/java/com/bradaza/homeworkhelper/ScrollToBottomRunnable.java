/*
 * Moves the chat list's selection to its last row, or to row 0 when the adapter is empty, so that
 * the newest message is visible.
 */
package com.bradaza.homeworkhelper;

import android.widget.ListView;

class ScrollToBottomRunnable implements Runnable {
	final DiscussionActivity activity;

	ScrollToBottomRunnable(DiscussionActivity discussionActivity) {
		this.activity = discussionActivity;
	}

	@Override
	public void run() {
		((ListView) activity.listView.getRefreshableView()).setSelection(
				activity.chatAdapter.getCount() > 0 ? activity.chatAdapter.getCount() - 1 : 0);
	}
}
