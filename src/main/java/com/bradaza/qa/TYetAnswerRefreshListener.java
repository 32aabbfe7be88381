/*
 * Starts a new refresh task on each pull-to-refresh of the answered list, handing it the list so
 * the task can end the refresh indicator.
 */
package com.bradaza.qa;

import com.bradaza.MyListView;

class TYetAnswerRefreshListener implements MyListView.OnRefreshListener {

	private final MyListView listView;
	final TYetAnswerActivity owner;

	TYetAnswerRefreshListener(TYetAnswerActivity owner, MyListView listView) {
		this.owner = owner;
		this.listView = listView;
	}

	public void onRefresh() {
		new TYetAnswerRefreshTask(this, listView).execute();
	}
}
