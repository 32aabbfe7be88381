/*
 * Starts a new refresh task on each pull-to-refresh of the student question list, handing it the
 * list so the task can end the refresh indicator.
 */
package com.bradaza.qa;

import com.bradaza.MyListView;

class StuQuesRefreshListener implements MyListView.OnRefreshListener {

	private final MyListView listView;
	final StuQuesttionActivity owner;

	StuQuesRefreshListener(StuQuesttionActivity owner, MyListView listView) {
		this.owner = owner;
		this.listView = listView;
	}

	public void onRefresh() {
		new StuQuesRefreshTask(this, listView).execute();
	}
}
