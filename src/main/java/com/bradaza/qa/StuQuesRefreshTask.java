/*
 * Pauses one second and reloads the student questions in the background, then redraws the adapter
 * and ends the list's refresh indicator on the main thread.
 */
package com.bradaza.qa;

import android.os.AsyncTask;

import com.bradaza.MyListView;
import com.bradaza.tool.WriteToFile;

class StuQuesRefreshTask extends AsyncTask<Void, Integer, Void> {

	final StuQuesRefreshListener owner;
	private final MyListView listView;

	StuQuesRefreshTask(StuQuesRefreshListener owner, MyListView listView) {
		this.owner = owner;
		this.listView = listView;
	}

	protected Void doInBackground(Void... params) {
		try {
			Thread.sleep(1000);
		} catch (Exception e) {
			WriteToFile.write("-----" + e.getMessage());
		}
		// Setting loadState to 1 first stops the load callback from closing the loading screen
		// again.
		owner.owner.loadState = 1;
		owner.owner.loadQuestions();
		return null;
	}

	protected void onPostExecute(Void result) {
		// 题目刷新
		finishRefresh(result);
		
	}

	protected void finishRefresh(Void result) {
		owner.owner.adapter.notifyDataSetChanged();
		listView.onRefreshComplete();
	}
}
