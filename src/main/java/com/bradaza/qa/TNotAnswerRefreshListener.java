/*
 * Starts a new refresh task on each pull-to-refresh of the unanswered question list, handing it
 * the list so the task can end the refresh indicator.
 */
package com.bradaza.qa;

import com.bradaza.MyListView;

class TNotAnswerRefreshListener implements MyListView.OnRefreshListener {

	private final MyListView listView;
	final TNotAnswerActivity owner;

	TNotAnswerRefreshListener(TNotAnswerActivity owner, MyListView listView) {
		this.owner = owner;
		this.listView = listView;
	}

	public void onRefresh() {
		new TNotAnswerRefreshTask(this, listView).execute();
	}
}
