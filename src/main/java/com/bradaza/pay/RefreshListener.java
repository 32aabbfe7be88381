/*
 * Waits one second on a background thread. Then, on the UI thread, it marks the load as a refresh,
 * reloads the pay list and ends the pull-to-refresh animation.
 */
package com.bradaza.pay;

import android.os.AsyncTask;

import com.bradaza.MyListView;
import com.bradaza.tool.WriteToFile;

/** 缴费项目列表下拉刷新：等1秒后重新加载 */
class RefreshListener implements MyListView.OnRefreshListener {
	final OfflinePay activity;
	private final MyListView listView;

	RefreshListener(OfflinePay offlinePay, MyListView listView) {
		this.activity = offlinePay;
		this.listView = listView;
	}

	public void onRefresh() {
		new AsyncTask<Void, Void, Void>() {
			protected Void doInBackground(Void... params) {
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
					WriteToFile.write("-----" + e.getMessage());
				}
				return null;
			}

			protected void onPostExecute(Void result) {
				// Set before loading so the list callback treats this as a refresh and leaves the
				// Loading screen alone.
				activity.loadState = 1;
				activity.loadPayList();
				activity.adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
			}
		}.execute();
	}
}
